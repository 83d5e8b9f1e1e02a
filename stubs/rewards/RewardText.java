/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the words of a reward message (amount, currency, app).
 */
package rewards;

public final class RewardText {
    public String amount;
    public String currency;
    public String appName;

    @Override
    public String toString() {
        return amount + " " + currency + " (" + appName + ")";
    }
}
