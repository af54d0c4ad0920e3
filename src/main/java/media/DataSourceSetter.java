package media;

import android.media.MediaMetadataRetriever;

/** Points a MediaMetadataRetriever at a source of the kind its implementation takes. */
public interface DataSourceSetter {
    void setDataSource(MediaMetadataRetriever retriever, Object source);
}
