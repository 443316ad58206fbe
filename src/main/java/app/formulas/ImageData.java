/*
 * Value holder for one image resource id, with equality, hash and text form all based on that id
 * alone.
 */
package app.formulas;

public final class ImageData {
    private final int imageId;

    public ImageData(int imageId) {
        this.imageId = imageId;
    }

    public final int getImageId() {
        return this.imageId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ImageData)) {
            return false;
        } else {
            ImageData other = (ImageData)o;
            if (this.imageId != other.imageId) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Using the id as the hash keeps equal objects' hashes equal.
        return this.imageId;
    }

    @Override
    public String toString() {
        return "ImageData(imageId=" + this.imageId + ')';
    }

}
