/*
 * A two-argument callback, bound to a PublicProfilePresenter, that shows an image preview for a
 * URL anchored to a view. invoke takes the URL as its first argument and the view as its second.
 * It swaps the URL for the OssUrlUtils.normalizeUrl result when that result is not null. It then
 * passes a one-element list to DialogHelper.showImagePreview, using the context of the presenter's
 * fragment. Kind 1 accepts any View as the anchor; kind 0 and every other kind require an
 * ImageView.
 */
package app.profile2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.media.OssUrlUtils;
import app.ui.DialogHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.fragment.app.Fragment;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class ImageLoadAction extends Lambda implements Function2 {
    /**
     * Selects the branch in invoke. Any value other than 0 or 1 takes the default branch, which
     * behaves like kind 0.
     */
    public final int kind;

    /**
     * Supplies the fragment whose context hosts the preview. requireContext throws if that
     * fragment is not attached when the callback runs.
     */
    public final PublicProfilePresenter owner;

    public ImageLoadAction(PublicProfilePresenter publicProfilePresenter, int i) {
        super(2);
        this.kind = i;
        this.owner = publicProfilePresenter;
    }

    @Override
    public final Object invoke(Object resource, Object requested) {
        Unit unit = Unit.INSTANCE;
        PublicProfilePresenter publicProfilePresenter = this.owner;
        switch (kind) {
            case 0:
                String src = (String)resource;
                ImageView picker = (ImageView)requested;
                // Kotlin parameter checks: a null URL or view throws, naming the parameter, before
                // any lookup or dialog work happens.
                Intrinsics.checkNotNullParameter(src, "url");
                Intrinsics.checkNotNullParameter(picker, "image");

                Fragment fragment = publicProfilePresenter.fragment;
                Regex pattern = OssUrlUtils.HTTP_PATTERN;
                // A null result keeps the raw URL as given. Any non-null result replaces it, so
                // the preview always gets some string.
                String normalized = OssUrlUtils.normalizeUrl(src);
                if (normalized != null)
                    src = normalized;
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // Every branch passes 0 as the first argument and a single-element list, so only
                // this one image is offered in the preview.
                DialogHelper.showImagePreview(0, requireContext, picker, CollectionsKt.listOf(src));
                return unit;

            case 1:
                String source = (String)resource;
                // This branch only needs a View, so a non-image anchor is accepted here, unlike
                // the other kinds.
                View receiver = (View)requested;
                Intrinsics.checkNotNullParameter(source, "url");
                Intrinsics.checkNotNullParameter(receiver, "anchor");

                Fragment fragment2 = publicProfilePresenter.fragment;
                Regex pattern2 = OssUrlUtils.HTTP_PATTERN;
                String normalized2 = OssUrlUtils.normalizeUrl(source);
                if (normalized2 != null)
                    source = normalized2;
                Context requireContext2 = fragment2.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                DialogHelper.showImagePreview(0, requireContext2, receiver, CollectionsKt.listOf(source));
                return unit;

            default:
                String image = (String)resource;
                ImageView file = (ImageView)requested;
                Intrinsics.checkNotNullParameter(image, "url");
                Intrinsics.checkNotNullParameter(file, "image");

                Fragment fragment3 = publicProfilePresenter.fragment;
                Regex pattern3 = OssUrlUtils.HTTP_PATTERN;
                String normalized3 = OssUrlUtils.normalizeUrl(image);
                if (normalized3 != null)
                    image = normalized3;
                Context requireContext3 = fragment3.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext(...)");
                DialogHelper.showImagePreview(0, requireContext3, file, CollectionsKt.listOf(image));
                return unit;
        }
    }
}
