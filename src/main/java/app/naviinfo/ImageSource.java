/*
 * One-method contract for any type that can supply an image URL string.
 */
package app.naviinfo;

public interface ImageSource {
    String getImageUrl();
}
