/*
 * Wraps a media message content as an image value, passing 1 to the ResourceReleaser constructor;
 * equality and hash code depend on the wrapped content alone, and toString prints
 * Image(content=…).
 */
package unnamed;

public final class ImageContent extends ResourceReleaser {
    public final MediaMessageContent content;

    public ImageContent(MediaMessageContent content) {
        super(1);
        this.content = content;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageContent)) return false;
        ImageContent that = (ImageContent) other;
        return this.content.equals(that.content);
    }

    @Override
    public final int hashCode() {
        return this.content.hashCode();
    }

    @Override
    public final String toString() {
        return "Image(content=" + this.content + ")";
    }
}
