/*
 * Holds one Coil image load while it is being set up, then produces the ImageRequest. Some options
 * go straight into Coil's builder when set. Others wait in public fields until build writes them
 * in. Either way, a field or setter left alone keeps what the underlying builder already had.
 */
package image.lifecycle;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import coil.decode.Decoder;
import coil.request.CachePolicy;
import coil.request.ImageRequest;
import coil.size.Precision;
import coil.size.Scale;
import coil.transform.Transformation;

/**
 * Collects the options of one image load in plain fields and setters, then builds Coil's
 * ImageRequest from them. Options left unset keep Coil's defaults, or those of the request this
 * builder was copied from.
 */
public final class ImageRequestBuilder {
    /**
     * Target, placeholder, error, fallback, crossfade, size, hardware and cache options go into
     * this builder at once. Data, transformations, scale, precision, decoder factory and listener
     * wait in fields until build.
     */
    private final ImageRequest.Builder builder;
    public final Context context;
    public Object data;
    /** Transformations applied in order after decoding; null keeps the current ones. */
    public List transformations;
    public Scale scale;
    /**
     * build gives this field priority over scale. With scale FIT and precisionMode FILL, the
     * request gets FILL.
     */
    public Scale precisionMode;
    public Precision precisionLevel;
    public Decoder.Factory resultFactory;
    public ImageRequest.Listener listener;

    public ImageRequestBuilder(Context context) {
        this.context = context;
        this.builder = new ImageRequest.Builder(context);
    }

    /** Starts from a copy of the given request. */
    public ImageRequestBuilder(ImageRequest request, Context context) {
        this.context = context;
        // newBuilder carries over every option of the copied request. Only data and
        // transformations are mirrored into fields, and build writes them back unchanged unless
        // they are replaced.
        this.builder = request.newBuilder(context);
        this.data = request.getData();
        this.transformations = request.getTransformations();
    }

    public ImageRequestBuilder data(Object data) {
        this.data = data;
        return this;
    }

    public String getUrl() {
        // Any data that is not a String, including none, gives null here.
        return data instanceof String ? (String) data : null;
    }

    public void setUrl(String url) {
        this.data = url;
    }

    public ImageRequestBuilder target(ImageView imageView) {
        builder.target(imageView);
        return this;
    }

    public ImageRequestBuilder into(ImageView imageView) {
        return target(imageView);
    }

    public ImageRequestBuilder placeholder(int drawableRes) {
        builder.placeholder(drawableRes);
        return this;
    }

    public ImageRequestBuilder error(int drawableRes) {
        builder.error(drawableRes);
        return this;
    }

    public ImageRequestBuilder fallback(int drawableRes) {
        builder.fallback(drawableRes);
        return this;
    }

    public ImageRequestBuilder crossfade(boolean enable) {
        builder.crossfade(enable);
        return this;
    }

    /**
     * Has the same effect as crossfade, but cannot be chained.
     */
    public void setAnimated(boolean animated) {
        builder.crossfade(animated);
    }

    public ImageRequestBuilder size(int width, int height) {
        builder.size(width, height);
        return this;
    }

    public void setSize(int width, int height) {
        size(width, height);
    }

    public ImageRequestBuilder allowHardware(boolean enable) {
        builder.allowHardware(enable);
        return this;
    }

    /** Off: neither the memory nor the disk cache is read or written. */
    public void setUseCache(boolean useCache) {
        CachePolicy policy = useCache ? CachePolicy.ENABLED : CachePolicy.DISABLED;
        builder.memoryCachePolicy(policy);
        builder.diskCachePolicy(policy);
    }

    @SuppressWarnings("unchecked")
    public ImageRequest build() {
        // Data is always written, even when null, so clearing the field also drops data copied
        // from a request.
        builder.data(data);
        if (transformations != null) {
            builder.transformations((List<? extends Transformation>) transformations);
        }
        // Neither Scale field set means Coil's builder keeps its own or the copied scale.
        if (precisionMode != null) {
            builder.scale(precisionMode);
        } else if (scale != null) {
            builder.scale(scale);
        }
        if (precisionLevel != null) {
            builder.precision(precisionLevel);
        }
        // The decoder factory and listener override the builder only when set, so null keeps the
        // defaults or the copied values.
        if (resultFactory != null) {
            builder.decoderFactory(resultFactory);
        }
        if (listener != null) {
            builder.listener(listener);
        }
        return builder.build();
    }
}
