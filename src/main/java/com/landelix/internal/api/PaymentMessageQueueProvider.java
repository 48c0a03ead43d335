/*
 * Guice singleton provider for the SQS queue named "payments". The queue is looked up once in the
 * constructor through SQSUtils.getQueueOrElse, and every get() call hands back that same
 * MessageQueue without looking it up again.
 */
package com.landelix.internal.api;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.xerox.amazonws.sqs2.MessageQueue;
import com.xerox.amazonws.sqs2.QueueService;
import com.xerox.amazonws.sqs2.SQSUtils;

@Singleton
public class PaymentMessageQueueProvider implements Provider<MessageQueue> {
    private MessageQueue queue;

    @Inject
    public PaymentMessageQueueProvider(QueueService qs) {
        queue = SQSUtils.getQueueOrElse(qs, "payments");
    }

    public MessageQueue get() {
        return queue;
    }
}
