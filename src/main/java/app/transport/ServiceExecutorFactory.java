/*
 * Bundles many small callbacks into one class whose integer kind picks the behaviour where methods
 * differ: provider availability and priority, buffer reads, executor thread names and toString.
 * Other methods ignore kind: apply returns its argument, parse reads one timestamp line, load
 * initialises the shared ClockOffset once, and the default port is always 443. The typed
 * constructors only choose a kind and discard their argument.
 */
package app.transport;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import channel.DefaultPortProvider;
import channel.DisconnectRequest;
import channel.NoThrowReadOperation;
import channel.ReadOperation;
import channel.ReadableBuffer;
import channel.Resource;
import functions.Function;
import graphics.PathBuilder;
import registry.RecorderRegistry;
import rpc.BalancerProvider;
import rpc.ChannelProvider;
import rpc.PriorityAccessor;
import upstream.Loadable;
import upstream.Parser;
import upstream.ReleaseCallback;
import upstream.SourceInputStream;
import util.ClockOffset;
import util.Util;

public final class ServiceExecutorFactory implements
        Parser,
        ReleaseCallback,
        Loadable,
        com.google.protobuf.t0_2,
        PriorityAccessor,
        ReadOperation,
        NoThrowReadOperation,
        Resource,
        DefaultPortProvider,
        Function
    {
	/**
	 * Values matched below are 18, 19, 21, 22, 24 and 28; every other value takes the default
	 * branch of each switch.
	 */
	public int kind;

	public ServiceExecutorFactory() {
		// 14 matches no case, so an instance built this way takes every default branch.
		this.kind = 14;
	}

    public ServiceExecutorFactory(int i) {
        kind = i;
    }

	public ServiceExecutorFactory(CircleExitType exitType) {
		this(17);
	}

	public ServiceExecutorFactory(ChatType chatType) {
		this(20);
	}

	public ServiceExecutorFactory(SessionProvider sessionProvider) {
		this(19);
	}

	public ServiceExecutorFactory(PathBuilder nameInputFragment) {
        this(5);
	}

	public ServiceExecutorFactory(Object value) {
		this(1);
	}

    @Override
    public final void cancelLoad() {
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            default:
                return obj;
        }
    }

    @Override
    public final void close(Object obj) {
        int i = kind;
        switch (i) {
            case 24:
                // Every branch here shuts the executor down the same way, so kind has no effect;
                // an object that is not an ExecutorService throws ClassCastException.
                ExecutorService executorService = (ExecutorService) ((Executor) obj);
                switch (i) {
                    case 24:
                        executorService.shutdown();
                        return;
                    default:
                        executorService.shutdown();
                        return;
                }
            default:
                ExecutorService executorService2 = (ExecutorService) ((Executor) obj);
                switch (i) {
                    case 24:
                        executorService2.shutdown();
                        return;

                    default:
                        executorService2.shutdown();
                        return;
                }
        }
    }

    @Override
    public final boolean isAvailable(Object obj) {
        switch (kind) {

            // Kind 19 expects a BalancerProvider and every other kind a ChannelProvider, so a
            // mismatched object throws ClassCastException.
            case 19:
                return ((BalancerProvider) obj).isAvailable();
            default:
                return ((ChannelProvider) obj).isAvailable();
        }
    }

    @Override
    public final int getPriority(Object obj) {
        switch (kind) {

            case 19:
                return ((BalancerProvider) obj).getPriority();
            default:
                return ((ChannelProvider) obj).getPriority();
        }
    }

    @Override
    public final int getDefaultPort() {
        return 443;
    }

    @Override
    public final int read(ReadableBuffer source, int length, Object obj, int offset) throws IOException {
        switch (kind) {

        // Reads one byte as a value from 0 to 255; length, obj and offset are ignored.
        case 21:
            return source.readUnsignedByte();

        case 22:
            // Returns the next free index in the array, e.g. offset 4 and length 10 give 14.
            source.readBytes(offset, length, (byte[]) obj);
            return offset + length;

            default:
                // Copies length bytes to the stream and reports 0 rather than a position.
                source.copyTo((OutputStream) obj, length);
                return 0;
        }
    }



    @Override
    public final void onReleased() {
    }

    public static RecorderRegistry createArrayHolder(RegistryEntry... entries) {
        return new RecorderRegistry(entries, 25);
    }

    @Override
    public final Object create() {
        switch (kind) {
            default:
                // Each call builds a new pool; close is the matching shutdown.
                return newExecutor();
        }
    }

    @Override
    public final Object parse(Uri uri, SourceInputStream inputStream) throws IOException {
        // Only the first line is read, with the platform default charset; the stream is not closed
        // here.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        return Util.parseTimestamp(bufferedReader.readLine());
    }

    @Override
    public final void load() throws IOException {
        // loadLock makes concurrent callers wait so loadOffsetMs runs at most once, while
        // valueLock guards offsetMs and initialized and is not held during the slow load.
        synchronized (ClockOffset.loadLock) {
            Object valueLock = ClockOffset.valueLock;
            synchronized (valueLock) {
                if (ClockOffset.initialized) {
                    return;
                }
            }
            long offsetMs = ClockOffset.loadOffsetMs();
            synchronized (valueLock) {
                // Both fields are written under the same lock so the offset and the flag are
                // published together.
                ClockOffset.offsetMs = offsetMs;
                ClockOffset.initialized = true;
            }
        }
    }




    @Override
    public final String toString() {
        // Kinds 28, 24 and 18 have fixed names; all others use the default Object form.
        switch (kind) {
            case 28:
                return "IdentityFunction";
            case 24:
                return "grpc-default-executor";
            case 18:
                return "service config is unused";
            default:
                return super.toString();
        }
    }

    public final ExecutorService newExecutor() {
        switch (kind) {

            case 24:
                // Cached pools create threads on demand and reuse idle ones; only the thread-name
                // pattern differs between kind 24 and the rest.
                return Executors.newCachedThreadPool(DisconnectRequest.threadFactory("grpc-default-executor-%d"));
            default:
                return Executors.newCachedThreadPool(DisconnectRequest.threadFactory("grpc-okhttp-%d"));
        }
    }
}
