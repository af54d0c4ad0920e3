package ui.home;

/**
 * One entry of the ledger list: a gift row ({@link GiftLedgerItem}) or a coin transaction
 * ({@link CoinItem}).
 */
public abstract class GiftEffect {
}
