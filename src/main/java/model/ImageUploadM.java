package model;

import java.util.List;

/**
 * Answer to an image upload: object.images, the stored paths.
 */
public class ImageUploadM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<String> images;

        public List<String> getImages() { return images; }
    }
}
