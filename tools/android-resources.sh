#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, phase generate-sources).
#  - unpacks every AAR that Maven resolved (lists written by maven-dependency-plugin:build-classpath)
#  - puts their classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes)
#  - copies their res/ dirs and patches the few aapt2-only constructs that aapt v1 rejects
#  - runs aapt v1 once: resources apk for Robolectric + R.java for the app + R.txt
#  - writes an R.java for every library package from that library's own R.txt
# usage: android-resources.sh <basedir> <build-dir> <app-package> <framework-res.apk>
set -euo pipefail
exec </dev/null
base=$1; out=$2; app_pkg=$3; framework=$4

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

aar_dir=$out/aar
res_dir=$out/aar-res
gen=$out/generated-sources/aapt
mkdir -p "$aar_dir" "$out/classes" "$out/test-classes" "$gen"

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
main_aars=$(split "$aar_dir/main.txt")
all_aars=$(split "$aar_dir/all.txt")

# --- 1. unpack AARs and their classes -------------------------------------------------------
unpack() { # <aar> <classes-dest>
  local aar=$1 dest=$2 name d
  name=$(basename "$aar" .aar); d=$aar_dir/$name
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"; touch "$d/.unpacked"
  fi
  if [ ! -f "$dest/.aar-$name" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d "$dest"   # keeps META-INF/*.kotlin_module (Kotlin needs them)
    done
    touch "$dest/.aar-$name"
  fi
}
for a in $main_aars; do unpack "$a" "$out/classes"; done
for a in $all_aars; do
  grep -qxF "$a" <<<"$main_aars" || unpack "$a" "$out/test-classes"
done

# --- 2. copy library res/ dirs (Maven's order = overlay priority) and patch them ------------
stamp=$out/aapt.stamp
committed_r=$base/src/main/java/${app_pkg//.//}/R.java
mode="committed-R=$([ -f "$committed_r" ] && echo yes || echo no)"
[ -f "$stamp" ] && [ "$(cat "$stamp")" != "$mode" ] && rm -f "$stamp"
inputs=$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/java/${app_pkg//.//}/R.java" "$aar_dir/main.txt" "$0" -newer "$stamp" 2>/dev/null | head -1 || true)
if [ -f "$stamp" ] && [ -z "$inputs" ] && [ -f "$out/resources.ap_" ]; then
  echo "android-resources: up to date"; exit 0
fi

rm -rf "$res_dir"; mkdir -p "$res_dir"
i=100; res_args=(); declare -A lib_rtxt=()
for a in $main_aars; do
  name=$(basename "$a" .aar); d=$aar_dir/$name
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && lib_rtxt[$pkg]="${lib_rtxt[$pkg]:-} $d/R.txt"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    i=$((i+1)); cp -r "$d/res" "$res_dir/$i-$name"; res_args+=(-S "$res_dir/$i-$name")
  fi
done

# aapt2-only constructs -> aapt v1 equivalents
#   <macro> (material 1.6+)        : inline every @macro/x reference, drop the definitions
#   <id name="x"/>                 : <item type="id" name="x"/>
#   <attr format=".." name="android:x"> inside styleables: aapt v1 refuses re-declaring a format
#   <dimen name="x">30%</dimen>    : fractions only via <item type="dimen">
#   android:lStar (API 31 attr, absent from the API 29 framework-res.apk):
#       styleable entry -> local attr "android_lStar" (keeps R.styleable.*_android_lStar),
#       uses in color XML -> dropped
#   @android:color/system_* (API 31 dynamic palette) -> fixed grey
xmls=$(find "$res_dir" -name '*.xml')
find "$res_dir" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0777 -ne \
  'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' > "$res_dir/macros.tsv"
printf '%s\n' $xmls | xargs -r perl -0777 -i -pe '
  BEGIN { local $/ = "\n"; open(M, "<", "'"$res_dir/macros.tsv"'") or die; while (<M>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } close M }
  s/^[ \t]*<macro name="[^"]+">[^<]*<\/macro>[ \t]*\n//mg;
  for my $n (1..5) { s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge }
  s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
  s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g;
  s/<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
  if (s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar"\/>/g) { s/<\/resources>\s*$/    <attr name="android_lStar" format="float"\/>\n<\/resources>\n/ }
  s/\s+android:lStar="[^"]*"//g;
  s/\@android:color\/system_[a-z0-9_]+/#ff808080/g;
'

# aapt v1 wants an id declared before a file uses it as @id/x (aapt2 does not): declare them all
mkdir -p "$res_dir/ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$base/src/main/res" "$res_dir" | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$res_dir/ids/values/aapt1-ids.xml"

# --- 3. app res (+ public.xml from a committed R.java) -------------------------------------
app_res=$out/app-res
rm -rf "$app_res"; cp -r "$base/src/main/res" "$app_res"
if [ -f "$committed_r" ]; then
  # every "public static int NAME = VALUE;" of R.<type> becomes <public type name id>, so aapt
  # assigns exactly the committed numbers; R.style fields are mapped back to dotted style names
  mkdir -p "$app_res/values"
  # only resources that exist get an entry: a file res/<type>[-qualifiers]/<name>.*, a
  # <type name="..."> in values, or an @+id in any file
  perl -e '
    my ($r, $res, @values) = @ARGV; my (%style, %have);
    for my $f (@values) { open(F, "<", $f) or next; local $/; my $x = <F>; close F;
      while ($x =~ /<style\s+name="([^"]+)"/g) { my $n = $1; (my $k = $n) =~ tr/.-/__/; $style{$k} = $n }
      while ($x =~ /<(\w+)\s+name="([^"]+)"/g) { my ($t, $n) = ($1, $2); $t = "array" if $t =~ /-array$/; $n =~ tr/.-/__/; $have{"$t $n"} = 1 }
      while ($x =~ /<item\s+type="(\w+)"\s+name="([^"]+)"/g) { $have{"$1 $2"} = 1 } }
    for my $f (glob("$res/*/*")) { my ($t, $n) = $f =~ m{/([a-z]+)[^/]*/([^/.]+)[^/]*$} or next; $have{"$t $n"} = 1;
      open(F, "<", $f) or next; local $/; my $x = <F>; close F; $have{"id $1"} = 1 while $x =~ /\@\+id\/(\w+)/g }
    open(R, "<", $r) or die; my $type;
    print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n";
    while (<R>) {
      $type = $1 if /class\s+(\w+)\s*\{/;
      if (/static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/ && $type ne "styleable") {
        my ($name, $v) = ($1, $2); $v = hex($v) if $v =~ /^0x/i;
        next unless $have{"$type $name"};
        $name = $style{$name} // $name if $type eq "style";
        printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $type, $name, $v;
      }
    }
    print "</resources>\n";
  ' "$committed_r" "$app_res" $(find "$app_res" -path '*/values*/*.xml') > "$app_res/values/public-from-R.xml"
fi

# --- 4. aapt v1 -----------------------------------------------------------------------------
# the manifest with ${applicationId} filled in, as the Android build does; Robolectric reads it too
sed "s/\${applicationId}/$app_pkg/g" "$base/src/main/AndroidManifest.xml" > "$out/AndroidManifest.xml"
rm -rf "$gen" "$out/aapt"; mkdir -p "$gen" "$out/aapt"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version 21 --target-sdk-version 35 \
  -M "$out/AndroidManifest.xml" \
  -S "$app_res" "${res_args[@]}" -S "$res_dir/ids" \
  "${assets[@]}" \
  -I "$framework" \
  -J "$gen" --output-text-symbols "$out/aapt" \
  -F "$out/resources.ap_"

# a committed R.java for the app wins over the generated one
if [ -f "$committed_r" ]; then rm -f "$gen/${app_pkg//.//}/R.java"; fi

# --- 5. one R.java per library package, fields taken from its own R.txt ---------------------
for pkg in "${!lib_rtxt[@]}"; do
  [ "$pkg" = "$app_pkg" ] && continue
  dir=$gen/${pkg//.//}; mkdir -p "$dir"
  perl -e '
    my ($pkg, $all, @libs) = @ARGV; my %v;
    open(A, "<", $all) or die; while (<A>) { chomp; my ($t, $type, $name, $val) = split / /, $_, 4; $v{"$type $name"} = [$t, $val]; } close A;
    my (%by, @missing);
    for my $lib (@libs) { open(L, "<", $lib) or die; while (<L>) { chomp; my ($t, $type, $name) = split / /; next unless $name;
      if (my $e = $v{"$type $name"}) { $by{$type}{$name} = $e } else { push @missing, "$type/$name" } } close L; }
    print "package $pkg;\n\npublic final class R {\n";
    for my $type (sort keys %by) { print "  public static final class $type {\n";
      for my $name (sort keys %{$by{$type}}) { my ($t, $val) = @{$by{$type}{$name}};
        $val =~ s/^\{(.*)\}$/{$1}/; print "    public static final $t $name = $val;\n" }
      print "  }\n" }
    print "}\n";
    print STDERR "android-resources: $pkg: ".scalar(@missing)." R.txt entries not in the resource table (e.g. ".join(", ", @missing[0..($#missing<4?$#missing:4)]).")\n" if @missing;
  ' "$pkg" "$out/aapt/R.txt" ${lib_rtxt[$pkg]} > "$dir/R.java"
done
echo "$mode" > "$stamp"
echo "android-resources: $(ls "$res_dir" | grep -c -v -e ids -e macros) library res dirs, ${#lib_rtxt[@]} library R classes, $(du -h "$out/resources.ap_" | cut -f1) resources.ap_"
