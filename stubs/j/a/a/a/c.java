// Stand-in for j.a.a.a.c, an obfuscated library class the avatar code builds with no arguments:
// a Glide transformation that crops the image to a circle. It hands on to Glide's CircleCrop.
package j.a.a.a;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class c extends CircleCrop {
}
