package com.telranor.clearplayertv;

public final class R {
    private R() {
    }

    public static final class animator {
        private animator() {
        }

        public static int tile_focus_animator = 2130837559;
    }

    public static final class color {
        private color() {
        }

        public static int accent_cyan = 2131034137;
        public static int background_gradient_end = 2131034144;
        public static int background_gradient_start = 2131034145;
        public static int bg_dark_bottom = 2131034148;
        public static int bg_dark_top = 2131034149;
        public static int black = 2131034150;
        public static int ct_accent = 2131034165;
        public static int ct_bg_bottom = 2131034166;
        public static int ct_bg_top = 2131034167;
        public static int ct_white = 2131034168;
        public static int default_background = 2131034169;
        public static int fastlane_background = 2131034214;
        public static int search_opaque = 2131034938;
        public static int selected_background = 2131034943;
        public static int white = 2131034952;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int vod_genres_panel_width = 2131100694;
        public static int vod_genres_rail_width = 2131100695;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_button_selector_glow = 2131165305;
        public static int bg_telranor_screen = 2131165306;
        public static int bg_telranor_wave = 2131165307;
        public static int bg_field_selector_glow = 2131165308;
        public static int bg_focus_rect_tight_selector = 2131165309;
        public static int bg_glass_button = 2131165310;
        public static int bg_glass_button_selector = 2131165311;
        public static int bg_glass_panel_focused = 2131165312;
        public static int bg_home_nova = 2131165313;
        public static int bg_login_card = 2131165314;
        public static int bg_login_screen = 2131165315;
        public static int bg_main_tile_focus = 2131165316;
        public static int bg_movies_blue_darkened = 2131165317;
        public static int bg_primary_button_selector_glow = 2131165318;
        public static int bg_radio_item_selector = 2131165319;
        public static int bg_tile_catchup = 2131165320;
        public static int bg_tile_livetv = 2131165321;
        public static int bg_tile_movies = 2131165322;
        public static int bg_tile_radio = 2131165323;
        public static int bg_tile_series = 2131165324;
        public static int bg_time_pill = 2131165325;
        public static int bg_top_icon_focus = 2131165326;
        public static int bg_tv_nova = 2131165327;
        public static int bg_vod_progress_fill = 2131165328;
        public static int ic_banner_clearplayer = 2131165343;
        public static int ic_clearplayer_logo = 2131165351;
        public static int ic_live_tv_44 = 2131165354;
        public static int ic_logout_cool_24 = 2131165355;
        public static int ic_movies_44 = 2131165359;
        public static int ic_series_44 = 2131165365;
        public static int ic_settings_24 = 2131165366;
        public static int live_tv = 2131165418;
        public static int livetv_bg_badge_catchup = 2131165419;
        public static int livetv_bg_badge_past = 2131165420;
        public static int livetv_bg_bottom_bar = 2131165421;
        public static int livetv_bg_channel_playing = 2131165422;
        public static int livetv_bg_channel_row_selector = 2131165423;
        public static int livetv_bg_channel_zap_pill = 2131165424;
        public static int livetv_bg_date_popup_panel = 2131165425;
        public static int livetv_bg_date_popup_panel_border = 2131165426;
        public static int livetv_bg_epg_glass_pill = 2131165427;
        public static int livetv_bg_epg_row_glass = 2131165428;
        public static int livetv_bg_epg_row_selector = 2131165429;
        public static int livetv_bg_epg_top_bar = 2131165430;
        public static int livetv_bg_favourite_glow = 2131165431;
        public static int livetv_bg_favourite_name_glow = 2131165432;
        public static int livetv_bg_header_strip = 2131165433;
        public static int livetv_bg_now_line = 2131165434;
        public static int livetv_bg_now_next_row = 2131165435;
        public static int livetv_bg_now_next_row_now = 2131165436;
        public static int livetv_bg_now_next_row_selector = 2131165437;
        public static int livetv_bg_now_progress = 2131165438;
        public static int livetv_bg_overlay_button_selector = 2131165439;
        public static int livetv_bg_overlay_dim = 2131165440;
        public static int livetv_bg_overlay_panel = 2131165441;
        public static int livetv_bg_preview_border = 2131165442;
        public static int livetv_bg_preview_video_mask = 2131165443;
        public static int livetv_bg_programme_tile_selector = 2131165444;
        public static int livetv_bg_progress_fill = 2131165445;
        public static int livetv_bg_progress_track = 2131165446;
        public static int livetv_bg_remote_dot = 2131165447;
        public static int livetv_bg_search_field = 2131165448;
        public static int livetv_ic_calendar_32dp = 2131165449;
        public static int livetv_ic_catchup = 2131165450;
        public static int movies_icon = 2131165481;
        public static int radio_icon = 2131165533;
        public static int search_catchup = 2131165534;
        public static int series_icon = 2131165535;
        public static int settings_toggle_off = 2131165536;
        public static int settings_toggle_on = 2131165537;
        public static int tile_icon_catchup = 2131165539;
        public static int tile_icon_favourites = 2131165540;
        public static int tile_icon_radio = 2131165541;
        public static int tv_banner = 2131165544;
        public static int vod_bg_categories_panel = 2131165545;
        public static int vod_bg_categories_rail_tab = 2131165546;
        public static int vod_bg_categories_rail_tab_focused = 2131165547;
        public static int vod_bg_categories_rail_tab_selector = 2131165548;
        public static int vod_bg_categories_tab_shaped = 2131165549;
        public static int vod_bg_categories_tab_shaped_focused = 2131165550;
        public static int vod_bg_categories_tab_shaped_selector = 2131165551;
        public static int vod_bg_category_row_selector = 2131165552;
        public static int vod_bg_genre_count_pill = 2131165553;
        public static int vod_bg_my_list_border = 2131165554;
        public static int vod_bg_new_badge = 2131165555;
        public static int vod_bg_poster_card = 2131165556;
        public static int vod_bg_poster_card_glass_from_categories = 2131165557;
        public static int vod_bg_poster_focus = 2131165558;
        public static int vod_bg_poster_tile_glass = 2131165559;
        public static int vod_bg_progress_fill = 2131165560;
        public static int vod_bg_progress_track = 2131165561;
        public static int vod_bg_search_field = 2131165562;
        public static int vod_bg_title_solid = 2131165563;
        public static int vod_bg_updated_badge = 2131165564;
        public static int vod_bg_watched_badge = 2131165565;
        public static int vod_btn_primary_glow_selector = 2131165566;
        public static int vod_btn_secondary_glow_selector = 2131165567;
        public static int vod_fg_poster_focus = 2131165568;
        public static int vod_ic_categories_bracket = 2131165569;
        public static int vod_ic_categories_bracket_focused = 2131165570;
        public static int vod_nova = 2131165571;
    }

    public static final class id {
        private id() {
        }

        public static int bottomRow = 2131296368;
        public static int btnLogout = 2131296383;
        public static int btnSaveLogin = 2131296384;
        public static int btnSettings = 2131296385;
        public static int btnShow = 2131296386;
        public static int btnSignIn = 2131296387;
        public static int cardLogin = 2131296395;
        public static int centerGrid = 2131296399;
        public static int details_fragment = 2131296460;
        public static int etPassword = 2131296505;
        public static int etUsername = 2131296506;
        public static int guideH = 2131296545;
        public static int guideV = 2131296546;
        public static int guidelineLeftColumn = 2131296567;
        public static int homeBg = 2131296573;
        public static int homeExitDialogRoot = 2131296574;
        public static int homeExitNo = 2131296575;
        public static int homeExitYes = 2131296576;
        public static int homeRoot = 2131296577;
        public static int imgCatchUp = 2131296587;
        public static int imgFavorites = 2131296588;
        public static int imgLiveTv = 2131296589;
        public static int imgLogo = 2131296590;
        public static int imgMovies = 2131296591;
        public static int imgRadio = 2131296592;
        public static int imgSeries = 2131296593;
        public static int livetv_badgeCatchupIcon = 2131296653;
        public static int livetv_badgePast = 2131296654;
        public static int livetv_body = 2131296655;
        public static int livetv_btnDatePill = 2131296656;
        public static int livetv_btnProgrammeInfo = 2131296657;
        public static int livetv_btnSettings = 2131296658;
        public static int livetv_btnWatchCatchup = 2131296659;
        public static int livetv_btnWatchLive = 2131296660;
        public static int livetv_catchupBottom = 2131296661;
        public static int livetv_catchupTop = 2131296662;
        public static int livetv_categoriesTitle = 2131296663;
        public static int livetv_centerBuffering = 2131296664;
        public static int livetv_centerStateIcon = 2131296665;
        public static int livetv_channelCell = 2131296666;
        public static int livetv_channelRowRoot = 2131296667;
        public static int livetv_dateRow = 2131296668;
        public static int livetv_epgSearchCount = 2131296669;
        public static int livetv_epgSearchDescPanel = 2131296670;
        public static int livetv_epgSearchDetailBack = 2131296671;
        public static int livetv_epgSearchDetailDesc = 2131296672;
        public static int livetv_epgSearchDetailMeta = 2131296673;
        public static int livetv_epgSearchDetailPlay = 2131296674;
        public static int livetv_epgSearchDetailRoot = 2131296675;
        public static int livetv_epgSearchDetailTitle = 2131296676;
        public static int livetv_epgSearchFrame = 2131296677;
        public static int livetv_epgSearchHint = 2131296678;
        public static int livetv_epgSearchInput = 2131296679;
        public static int livetv_epgSearchItemBadge = 2131296680;
        public static int livetv_epgSearchItemLoading = 2131296681;
        public static int livetv_epgSearchItemMeta = 2131296682;
        public static int livetv_epgSearchItemRoot = 2131296683;
        public static int livetv_epgSearchItemTitle = 2131296684;
        public static int livetv_epgSearchPreviewDesc = 2131296685;
        public static int livetv_epgSearchResults = 2131296686;
        public static int livetv_epgSearchRoot = 2131296687;
        public static int livetv_epgSearchSideBySide = 2131296688;
        public static int livetv_epgSearchSideDesc = 2131296689;
        public static int livetv_epgSearchTitle = 2131296690;
        public static int livetv_favGlow = 2131296691;
        public static int livetv_gridRowRoot = 2131296692;
        public static int livetv_headerBar = 2131296693;
        public static int livetv_imgCatchup = 2131296694;
        public static int livetv_imgChannelLogo = 2131296695;
        public static int livetv_infoBox = 2131296696;
        public static int livetv_infoLine1 = 2131296697;
        public static int livetv_infoLine2 = 2131296698;
        public static int livetv_infoTitle = 2131296699;
        public static int livetv_liveOverlay = 2131296700;
        public static int livetv_nowNextBadge = 2131296701;
        public static int livetv_nowNextDivider = 2131296702;
        public static int livetv_nowNextProgress = 2131296703;
        public static int livetv_nowNextRowRoot = 2131296704;
        public static int livetv_nowNextSpacerRoot = 2131296705;
        public static int livetv_nowNextTime = 2131296706;
        public static int livetv_nowNextTitle = 2131296707;
        public static int livetv_nowProgress = 2131296708;
        public static int livetv_nowRemainder = 2131296709;
        public static int livetv_overlayButtons = 2131296710;
        public static int livetv_overlayCategoriesRoot = 2131296711;
        public static int livetv_overlayContent = 2131296712;
        public static int livetv_overlayDim = 2131296713;
        public static int livetv_overlayHost = 2131296714;
        public static int livetv_overlayPlayOptionsRoot = 2131296715;
        public static int livetv_overlaySearchRoot = 2131296716;
        public static int livetv_overlaySubtitle = 2131296717;
        public static int livetv_overlayTitle = 2131296718;
        public static int livetv_pastDim = 2131296719;
        public static int livetv_playerRoot = 2131296720;
        public static int livetv_previewAdultOverlay = 2131296721;
        public static int livetv_previewBox = 2131296722;
        public static int livetv_previewOfflineCard = 2131296723;
        public static int livetv_previewOfflineOverlay = 2131296724;
        public static int livetv_previewOfflineSpinner = 2131296725;
        public static int livetv_previewOfflineText = 2131296726;
        public static int livetv_previewVideo = 2131296727;
        public static int livetv_previewVideoInset = 2131296728;
        public static int livetv_programmeRoot = 2131296729;
        public static int livetv_progressLive = 2131296730;
        public static int livetv_remoteLegend = 2131296731;
        public static int livetv_root = 2131296732;
        public static int livetv_rowDivider = 2131296733;
        public static int livetv_rvCategories = 2131296734;
        public static int livetv_rvChannels = 2131296735;
        public static int livetv_rvNowNext = 2131296736;
        public static int livetv_rvProgrammeBlocks = 2131296737;
        public static int livetv_rvSearchResults = 2131296738;
        public static int livetv_searchInput = 2131296739;
        public static int livetv_searchTitle = 2131296740;
        public static int livetv_seekCatchup = 2131296741;
        public static int livetv_textBlock = 2131296742;
        public static int livetv_timeTickRoot = 2131296743;
        public static int livetv_topArea = 2131296744;
        public static int livetv_txtCatchupDesc = 2131296745;
        public static int livetv_txtCatchupMeta = 2131296746;
        public static int livetv_txtCatchupTime = 2131296747;
        public static int livetv_txtCatchupTitle = 2131296748;
        public static int livetv_txtCategoriesState = 2131296749;
        public static int livetv_txtCategory = 2131296750;
        public static int livetv_txtChannelHeader = 2131296751;
        public static int livetv_txtChannelName = 2131296752;
        public static int livetv_txtChannelNumber = 2131296753;
        public static int livetv_txtChannelZap = 2131296754;
        public static int livetv_txtHint = 2131296755;
        public static int livetv_txtNowOnly = 2131296756;
        public static int livetv_txtProgrammeDesc = 2131296757;
        public static int livetv_txtProgrammeTime = 2131296758;
        public static int livetv_txtProgrammeTitle = 2131296759;
        public static int livetv_txtTimeTick = 2131296760;
        public static int livetv_txtTrickMode = 2131296761;
        public static int livetv_vlcVideo = 2131296762;
        public static int loginCredsNever = 2131296763;
        public static int loginCredsNo = 2131296764;
        public static int loginCredsSubtitle = 2131296765;
        public static int loginCredsTitle = 2131296766;
        public static int loginCredsYes = 2131296767;
        public static int loginSaveCredsDialogRoot = 2131296768;
        public static int login_root = 2131296769;
        public static int radio_body = 2131296917;
        public static int radio_btnNext = 2131296918;
        public static int radio_btnPlayPause = 2131296919;
        public static int radio_btnPrev = 2131296920;
        public static int radio_categoryRow = 2131296921;
        public static int radio_controlsRow = 2131296922;
        public static int radio_headerBar = 2131296923;
        public static int radio_imgLogo = 2131296924;
        public static int radio_item_name = 2131296925;
        public static int radio_item_number = 2131296926;
        public static int radio_leftPanel = 2131296927;
        public static int radio_loadingBar = 2131296928;
        public static int radio_overlayContent = 2131296929;
        public static int radio_overlayDim = 2131296930;
        public static int radio_overlayHost = 2131296931;
        public static int radio_remoteLegend = 2131296932;
        public static int radio_rightPanel = 2131296933;
        public static int radio_root = 2131296934;
        public static int radio_rvChannels = 2131296935;
        public static int radio_searchInput = 2131296936;
        public static int radio_seekVolume = 2131296937;
        public static int radio_txtChannelZap = 2131296938;
        public static int radio_txtClock = 2131296939;
        public static int radio_txtHeader = 2131296940;
        public static int radio_txtNowPlaying = 2131296941;
        public static int radio_txtStationName = 2131296942;
        public static int radio_volumeRow = 2131296943;
        public static int resumeBtnCancel = 2131296950;
        public static int resumeBtnResume = 2131296951;
        public static int resumeBtnStartOver = 2131296952;
        public static int resumeMessage = 2131296953;
        public static int resumeTitle = 2131296954;
        public static int rightColumn = 2131296957;
        public static int settings_btnChangePin = 2131296994;
        public static int settings_btnSetCity = 2131296995;
        public static int settings_btnThemeClassic = 2131296996;
        public static int settings_btnThemeNova = 2131296997;
        public static int settings_contentPanel = 2131296998;
        public static int settings_folderAdult = 2131296999;
        public static int settings_folderAdultArrow = 2131297000;
        public static int settings_folderList = 2131297001;
        public static int settings_folderTheme = 2131297002;
        public static int settings_folderThemeArrow = 2131297003;
        public static int settings_folderWeather = 2131297004;
        public static int settings_folderWeatherArrow = 2131297005;
        public static int settings_headerBar = 2131297006;
        public static int settings_headerDivider = 2131297007;
        public static int settings_mainPanel = 2131297008;
        public static int settings_panelAdult = 2131297009;
        public static int settings_panelTheme = 2131297010;
        public static int settings_panelWeather = 2131297011;
        public static int settings_switchHide = 2131297012;
        public static int settings_txtClock = 2131297013;
        public static int settings_txtCurrentCity = 2131297014;
        public static int splashVideo = 2131297032;
        public static int tileCatchUp = 2131297092;
        public static int tileFavorites = 2131297093;
        public static int tileLiveTv = 2131297094;
        public static int tileMovies = 2131297095;
        public static int tileRadio = 2131297096;
        public static int tileSeries = 2131297097;
        public static int timeDateWrap = 2131297099;
        public static int topRightIcons = 2131297109;
        public static int topRow = 2131297110;
        public static int tvAppVersion = 2131297126;
        public static int tvProgress = 2131297127;
        public static int tvProgressPercent = 2131297128;
        public static int tvSubtitle = 2131297129;
        public static int tvUpdateSubtitle = 2131297130;
        public static int tvUpdateTitle = 2131297131;
        public static int txtCatchup = 2131297132;
        public static int txtDate = 2131297133;
        public static int txtLabelLogout = 2131297134;
        public static int txtLabelSettings = 2131297135;
        public static int txtTileFavourites = 2131297136;
        public static int txtTileLiveTv = 2131297137;
        public static int txtTileMovies = 2131297138;
        public static int txtTileRadio = 2131297139;
        public static int txtTileSeries = 2131297140;
        public static int txtTime = 2131297141;
        public static int txtWeatherDesc = 2131297142;
        public static int txtWeatherIcon = 2131297143;
        public static int txtWeatherTemp = 2131297144;
        public static int updateContainer = 2131297149;
        public static int updateProgressBar = 2131297150;
        public static int vodBg = 2131297163;
        public static int vod_detailsBack = 2131297164;
        public static int vod_detailsButtonsRow = 2131297165;
        public static int vod_detailsCast = 2131297166;
        public static int vod_detailsContentRow = 2131297167;
        public static int vod_detailsDateAdded = 2131297168;
        public static int vod_detailsDesc = 2131297169;
        public static int vod_detailsDim = 2131297170;
        public static int vod_detailsDimRoot = 2131297171;
        public static int vod_detailsHeroCard = 2131297172;
        public static int vod_detailsHeroPoster = 2131297173;
        public static int vod_detailsHeroWrap = 2131297174;
        public static int vod_detailsMeta = 2131297175;
        public static int vod_detailsPanel = 2131297176;
        public static int vod_detailsPlay = 2131297177;
        public static int vod_detailsProgressBar = 2131297178;
        public static int vod_detailsProgressText = 2131297179;
        public static int vod_detailsProgressWrap = 2131297180;
        public static int vod_detailsRightScroll = 2131297181;
        public static int vod_detailsScroll = 2131297182;
        public static int vod_detailsScrollContent = 2131297183;
        public static int vod_detailsTitle = 2131297184;
        public static int vod_epDateHeader = 2131297185;
        public static int vod_epProgress = 2131297186;
        public static int vod_epProgressTrack = 2131297187;
        public static int vod_epProgressWrap = 2131297188;
        public static int vod_epStatusRow = 2131297189;
        public static int vod_epText = 2131297190;
        public static int vod_epUploadDate = 2131297191;
        public static int vod_epWatched = 2131297192;
        public static int vod_genreDivider = 2131297193;
        public static int vod_genreRowRoot = 2131297194;
        public static int vod_headerTitle = 2131297195;
        public static int vod_imgPoster = 2131297196;
        public static int vod_leftContent = 2131297197;
        public static int vod_leftPanel = 2131297198;
        public static int vod_leftRail = 2131297199;
        public static int vod_loadingFooter = 2131297200;
        public static int vod_loadingSpinner = 2131297201;
        public static int vod_manageRwBtn = 2131297202;
        public static int vod_movieMyListCheck = 2131297203;
        public static int vod_myListBorder = 2131297204;
        public static int vod_newBadge = 2131297205;
        public static int vod_overlayHost = 2131297206;
        public static int vod_posterCard = 2131297207;
        public static int vod_progressFill = 2131297208;
        public static int vod_progressTrack = 2131297209;
        public static int vod_root = 2131297210;
        public static int vod_rvGenres = 2131297211;
        public static int vod_rvGrid = 2131297212;
        public static int vod_searchInput = 2131297213;
        public static int vod_seasonEpCount = 2131297214;
        public static int vod_seasonRow = 2131297215;
        public static int vod_seasonText = 2131297216;
        public static int vod_seriesEpisodesRv = 2131297217;
        public static int vod_seriesMyListCheck = 2131297218;
        public static int vod_seriesSeasonBtn = 2131297219;
        public static int vod_seriesSeasonDropdownWrap = 2131297220;
        public static int vod_seriesSeasonRow = 2131297221;
        public static int vod_seriesSeasonsRv = 2131297222;
        public static int vod_tileGlass = 2131297223;
        public static int vod_tileRoot = 2131297224;
        public static int vod_txtGenreCount = 2131297225;
        public static int vod_txtGenreTitle = 2131297226;
        public static int vod_txtRailLabel = 2131297227;
        public static int vod_txtTitle = 2131297228;
        public static int vod_updatedBadge = 2131297229;
        public static int vod_watchedBadge = 2131297230;
        public static int weatherWidget = 2131297231;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_details = 2131492892;
        public static int activity_home = 2131492893;
        public static int activity_home_classic = 2131492894;
        public static int activity_livetv_epg = 2131492895;
        public static int activity_livetv_player = 2131492896;
        public static int activity_livetv_player_catchup = 2131492897;
        public static int activity_livetv_player_live = 2131492898;
        public static int activity_login = 2131492899;
        public static int activity_radio = 2131492900;
        public static int activity_settings = 2131492901;
        public static int activity_splash = 2131492902;
        public static int activity_vod_movies = 2131492903;
        public static int dialog_vod_resume = 2131492920;
        public static int item_livetv_category = 2131492923;
        public static int item_livetv_channel_row = 2131492924;
        public static int item_livetv_epg_search_result = 2131492925;
        public static int item_livetv_grid_row = 2131492926;
        public static int item_livetv_now_next = 2131492927;
        public static int item_livetv_now_next_spacer = 2131492928;
        public static int item_livetv_programme_block = 2131492929;
        public static int item_livetv_time_tick = 2131492930;
        public static int item_radio_station = 2131492931;
        public static int item_vod_episode = 2131492932;
        public static int item_vod_genre = 2131492933;
        public static int item_vod_header = 2131492934;
        public static int item_vod_poster = 2131492935;
        public static int item_vod_season = 2131492936;
        public static int livetv_overlay_categories = 2131492997;
        public static int livetv_overlay_play_options = 2131492998;
        public static int livetv_overlay_search = 2131492999;
        public static int overlay_home_exit = 2131493066;
        public static int overlay_livetv_epg_search = 2131493067;
        public static int overlay_livetv_epg_search_details = 2131493068;
        public static int overlay_login_save_creds = 2131493069;
        public static int overlay_vod_movie_details = 2131493070;
        public static int overlay_vod_series_details = 2131493071;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131623936;
    }

    public static final class raw {
        private raw() {
        }

        public static int splash_intro = 2131755012;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131820572;
        public static int browse_title = 2131820581;
        public static int buy_1 = 2131820584;
        public static int buy_2 = 2131820585;
        public static int catch_up = 2131820593;
        public static int dismiss_error = 2131820599;
        public static int error_fragment = 2131820601;
        public static int error_fragment_message = 2131820602;
        public static int favorites = 2131820616;
        public static int grid_view = 2131820617;
        public static int live_tv = 2131820659;
        public static int logout = 2131820660;
        public static int movie = 2131820705;
        public static int movies = 2131820706;
        public static int personal_settings = 2131820775;
        public static int radio = 2131820776;
        public static int related_movies = 2131820777;
        public static int rent_1 = 2131820778;
        public static int rent_2 = 2131820779;
        public static int series = 2131820784;
        public static int settings = 2131820785;
        public static int watch_trailer_1 = 2131820789;
        public static int watch_trailer_2 = 2131820790;
    }

    public static final class style {
        private style() {
        }

        public static int HomeTileLabel = 2131886370;
        public static int RoundedPosterCorners = 2131886405;
        public static int Theme_ClearPlayerTV = 2131886667;
    }

    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2132082688;
        public static int network_security_config = 2132082689;
    }
}
