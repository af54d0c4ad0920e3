package app.profile;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The region picker's province order: the administrative division code order, as pca.json names them. */
public final class AppDispatchers {
    public static final List<String> INSTANCE = Collections.unmodifiableList(Arrays.asList(
            "北京市", "天津市", "河北省", "山西省", "内蒙古自治区", "辽宁省", "吉林省", "黑龙江省",
            "上海市", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省", "湖北省",
            "湖南省", "广东省", "广西壮族自治区", "海南省", "重庆市", "四川省", "贵州省", "云南省",
            "西藏自治区", "陕西省", "甘肃省", "青海省", "宁夏回族自治区", "新疆维吾尔自治区", "台湾省",
            "香港特别行政区", "澳门特别行政区"));

    private AppDispatchers() {
    }
}
