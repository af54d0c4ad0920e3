/*
 * Classifies a page by its class name against an ordered list of PageRules, falling back to one
 * shared other result with guides off. Each rule's patterns are tried in turn as case-insensitive
 * substrings of the name, and the first hit decides the type and guide flag. The no-argument
 * constructor uses the built-in default rules.
 */
package pay.sdkconfig;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import app.util5.StringUtils;

import java.util.Collection;
import java.util.List;

public final class PageRuleSet {

    public final List pageRules;

    public static final PageClassifyResult defaultResult =
            new PageClassifyResult("other", false);

    /**
     * Rule order matters: a name matching several rules gets the earliest. For example, a name
     * containing DoubleAppResolver also contains Resolver, but it classifies as clone_app because
     * that rule comes before system_resolver.
     */
    public static final List defaultRules = CollectionsKt.listOf(
            new PageRule("jump_confirm",
                    CollectionsKt.listOf("AppSwitchWarning", "AppJump", "ConfirmStart",
                            "AppStartConfirm", "AppBlockDialog", "ReviewStart"),
                    true),
            new PageRule("clone_app",
                    CollectionsKt.listOf("DoubleAppResolver", "MultiAppResolver", "XSpaceResolve", "ListUser"),
                    true),
            new PageRule("system_resolver", CollectionsKt.listOf("Resolver"), true),
            new PageRule("system_chooser", CollectionsKt.listOf("Chooser"), false),
            new PageRule("app_lock",
                    CollectionsKt.listOf("AppUnlockPassword", "AuthLaunchLockedApp", "AppLock"),
                    false)
    );

    public PageRuleSet(List pageRules) {
        Intrinsics.checkParameterIsNotNull(pageRules, "pageRules");
        this.pageRules = pageRules;
    }

    public PageRuleSet() {
        this(defaultRules);
    }

    // first rule with a pattern contained in the class name (ignoring case) wins
    public final PageClassifyResult classify(String className) {
        // A null or empty class name skips matching and gets the shared default result.
        if (className != null && className.length() != 0) {
            for (Object ruleObj : this.pageRules) {
                PageRule rule = (PageRule) ruleObj;
                Collection col = rule.patterns;
                for (Object patternObj : col) {
                    String pattern = (String) patternObj;
                    // An empty pattern never selects a rule.
                    if (pattern.length() <= 0) continue;
                    if (StringUtils.contains(className, pattern, true)) {
                        // A new result is built for each match; only the fallback is a shared
                        // instance.
                        return new PageClassifyResult(rule.type, rule.guideEnabled);
                    }
                }
            }
            return defaultResult;
        }
        return defaultResult;
    }
}
