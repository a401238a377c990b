// Stand-in for Mp4Composer's com.daasuu.mp4compose.FillMode (not served in this form): how the
// frame fills the output size.
package com.daasuu.mp4compose;

public enum FillMode {
    /**
     * Only the crop mode exists here; the library also has fit and custom modes.
     */
    PRESERVE_ASPECT_CROP
}
