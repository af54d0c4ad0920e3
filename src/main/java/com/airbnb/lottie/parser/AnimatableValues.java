package com.airbnb.lottie.parser;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableTextFrame;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Lottie's own keyframe parsers for the animatable values app.media3.MediaHelper reads: Lottie keeps
 * all but parseFloat package-private in AnimatableValueParser, so they are reached from here.
 */
public final class AnimatableValues {
    private AnimatableValues() {
    }

    /** Text keyframes (DocumentDataParser). */
    public static AnimatableTextFrame parseDocumentData(JsonReader reader, LottieComposition composition) throws IOException {
        return AnimatableValueParser.parseDocumentData(reader, composition);
    }

    /** Integer keyframes (IntegerParser), e.g. an opacity. */
    public static AnimatableIntegerValue parseInteger(JsonReader reader, LottieComposition composition) throws IOException {
        return AnimatableValueParser.parseInteger(reader, composition);
    }

    /** Point keyframes (PointFParser), scaled by the screen density. */
    public static AnimatablePointValue parsePoint(JsonReader reader, LottieComposition composition) throws IOException {
        return AnimatableValueParser.parsePoint(reader, composition);
    }
}
