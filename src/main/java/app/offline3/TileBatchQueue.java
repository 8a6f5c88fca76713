/*
 * Bounded hand-off of tile batches between producers calling offerBatch and consumers calling
 * takeBatch. takeBatch blocks while the queue is empty and returns null once it is closed and
 * drained, or when it takes an empty batch. close marks the queue closed and fills its free slots
 * with empty batches to wake consumers that are blocked.
 */
package app.offline3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class TileBatchQueue {
    private LinkedBlockingQueue<List<TileKey>> batches;
    private volatile boolean closed;
    private final int capacity;

    public TileBatchQueue(int capacity) {
        this.capacity = capacity;
        this.batches = new LinkedBlockingQueue(capacity);
        this.closed = false;
    }

    public List<TileKey> takeBatch() {
        if (this.closed && this.batches.isEmpty()) {
            return null;
        } else {
            List<TileKey> batch = new ArrayList<>(1);

            try {
                batch = this.batches.take();
                // Once closed and drained, pass a wake-up batch on to other blocked consumers.
                if (this.closed && this.batches.isEmpty()) {
                    this.batches.offer(new ArrayList<>(1));
                }
                // An empty batch from a producer also reads as end of stream.
                if (batch.isEmpty()) {
                    return null;
                }
            } catch (InterruptedException e) {
                // After an interrupt, null is returned and the interrupt status is restored.
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return null;
            }

            return batch;
        }
    }

    public void close() {
        this.closed = true;

        try {
            // Only free slots are filled, so queued batches are still taken first. For example,
            // capacity 8 with 3 queued batches adds 5 empty ones.
            int len = this.capacity - this.batches.size();

            // empty batches wake up consumers blocked in takeBatch
            for (int i = 0; i < len; ++i) {
                this.batches.put(new ArrayList(1));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public boolean offerBatch(List<TileKey> batch) {
        // Never blocks: false means the queue was full and the batch was not stored.
        return this.batches.offer(batch);
    }
}
