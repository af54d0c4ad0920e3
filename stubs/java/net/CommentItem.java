// Stand-in for the SUD game SDK's internals (its servers are not rebuilt here).
// CommentItem: the SDK's HTTP report service that speech messages are sent through
// (app.gift.effect.SwitchRunnable kind 10 posts one).
package net;

public class CommentItem {
}
