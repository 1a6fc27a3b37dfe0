/*
 * Four media categories: image, video, audio and document.
 */
package unnamed;

public enum MediaType {
   Image(),
   Video(),
   Audio(),
   Document();
}
