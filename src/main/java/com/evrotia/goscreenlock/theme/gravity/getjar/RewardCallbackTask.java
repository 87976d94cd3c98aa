package com.evrotia.goscreenlock.theme.gravity.getjar;

/**
 * 调用RewardsReceiver.sendRequest的task.
 */
final class RewardCallbackTask implements Runnable {

    /** Value of the receiver. */
    final RewardsReceiver receiver;
    /** Value of the first. */
    final int first;
    /** Value of the second. */
    final int second;
    /** Value of the third. */
    final int third;

    /**
     * 构造函数.
     *
     * @param receiver RewardsReceiver对象
     * @param first 第一个参数
     * @param second 第二个参数
     * @param third 第三个参数
     */
    RewardCallbackTask(RewardsReceiver receiver, int first, int second, int third) {
        super();
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Runs sendRequest with the three values captured at construction, on whichever thread
        // executes this Runnable.
        receiver.sendRequest(first, second, third);
    }
}
