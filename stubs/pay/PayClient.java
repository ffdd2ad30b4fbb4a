/*
 * Stand-in for the billing service behind BaseActivity.pay, which is not rebuilt: it answers
 * unpaid. Only a test's own call to setPaid changes that.
 */
package pay;

public class PayClient {

    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * 支付套餐 pid，返回是否已付款
     */
    public static boolean pay(int pid) {
        return paid;
    }
}
