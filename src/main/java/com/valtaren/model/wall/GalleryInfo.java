/*
 * Serializable holder for one gallery image: its ids, its counts, a soft-delete flag, and
 * compressed and thumbnail image strings, each paired with a separate Local string.
 */
package com.valtaren.model.wall;

import java.io.Serializable;

public class GalleryInfo  implements Serializable {






    public int galleryId;

    public String galleryCreatedOn;

    public int gallaryDetailID;

    public String gallaryImageCompress;

    public String gallaryImageCompressLocal;

    public String gallaryImageThumb;

    public String gallaryImageThumbLocal;

    public int commentGalleryDetailId;

    public int likeGalleryDetailId;

    public boolean isSoftDeleted;

    public int totalComment;

    public int totalLike;
}
