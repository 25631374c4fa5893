/*
 * Stand-in for LibVLC's Media: the stream address and its options. Not the real library.
 */
package org.videolan.libvlc;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public class Media {
    final Uri uri;
    final List<String> options = new ArrayList<>();

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void addOption(String option) {
        options.add(option);
    }

    /** Media already handed to a player stays usable. */
    public void release() {
    }
}
