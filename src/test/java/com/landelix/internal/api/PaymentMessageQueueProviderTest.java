/*
 * Starts an in-process SQS-compatible server on loopback and checks that the Guice binding for the
 * payment queue opens a queue named payments on it. Two lookups must return the same MessageQueue,
 * and the server's own queue listing must show the queue, which proves that creating it reached
 * the server.
 */
package com.landelix.internal.api;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.elasticmq.rest.sqs.SQSRestServer;
import org.elasticmq.rest.sqs.SQSRestServerBuilder;
import org.junit.jupiter.api.Test;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.xerox.amazonws.sqs2.MessageQueue;
import com.xerox.amazonws.sqs2.QueueService;

public class PaymentMessageQueueProviderTest {

	@Test
	public void opensThePaymentsQueueThroughGuice() throws Exception {
		// ElasticMQ: a real SQS-compatible server, on loopback
		SQSRestServer server = SQSRestServerBuilder.withInterface("127.0.0.1").withDynamicPort().start();
		try {
			// waitUntilStarted blocks until the server listens; the dynamic port it reports is
			// passed to QueueService so every queue call goes to this server.
			final int port = server.waitUntilStarted().localAddress().getPort();
			Injector injector = Guice.createInjector(new AbstractModule() {
				@Override
				protected void configure() {
					bind(QueueService.class).toInstance(new QueueService("key", "secret", false, "localhost", port));
					bind(MessageQueue.class).annotatedWith(PaymentQueue.class).toProvider(PaymentMessageQueueProvider.class);
				}
			});
			Key<MessageQueue> key = Key.get(MessageQueue.class, PaymentQueue.class);
			MessageQueue queue = injector.getInstance(key);
			assertSame(queue, injector.getInstance(key));
			assertTrue(queue.getUrl().toString().endsWith("/payments"), queue.getUrl().toString());

			// The listing is fetched straight from the server, bypassing the queue classes under
			// test.
			try (InputStream in = new URL("http://localhost:" + port + "/?Action=ListQueues").openStream()) {
				String listing = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				assertTrue(listing.contains("/payments<"), listing);
			}
		} finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			server.stopAndWait();
		}
	}
}
