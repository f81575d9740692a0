/*
 * Reports name-resolution errors and schedules delayed re-resolution for a DnsChannel, doing both
 * on the channel's sync executor. Q rejects an OK status and queues the error as a task.
 * scheduleDnsBackoff takes its delay from the channel's backoff policy, which is created on first
 * need and then reused, and stores the scheduled handle in scheduledResolution.
 */
package app.bindingadapters

import java.util.concurrent.TimeUnit
import launcher.CoroutineLauncher
import rpc.LogLevel2
import rpc.ScheduledTask
import rpc.Status

/**
 * Reports resolution errors to the channel and schedules DNS resolution backoff.
 */
class DnsResolver(
    val channel: DnsChannel,
    val options: DnsOptions,
    resolver: CoroutineLauncher
) : kotlin.jvm.internal.j_2() {

    val resolver: CoroutineLauncher

    init {
        com.bumptech.glide.e_2.p(resolver, "resolver")
        this.resolver = resolver
    }

    override fun Q(status: Status) {
        com.bumptech.glide.e_2.j(!status.isOk(), "the error status must not be OK")
        channel.syncExecutor.execute(ListenerTask(20, this, status))
    }

    fun scheduleDnsBackoff() {
        if (channel.scheduledResolution != null ) {
            // The cast throws if the stored handle wraps anything other than a ScheduledTask.
            val nameResolverSchedule = channel.scheduledResolution!!.runnable as ScheduledTask
            // A backoff that has neither run nor been cancelled is still pending
            if (!nameResolverSchedule.cancelled && !nameResolverSchedule.started) {
                // While that earlier task is pending, the call stops here, so at most one
                // re-resolution is queued and no extra delay is drawn from the policy.
                return
            }
        }
        if (channel.backoffPolicy == null) {
            channel.backoffPolicyProvider.javaClass
            channel.backoffPolicy = ReturnTypeUtils()
        }
        val delayNanos = channel.backoffPolicy!!.nextBackoffNanos()
        channel.channelLogger.log(LogLevel2.DEBUG, "Scheduling DNS resolution backoff for {0} ns", delayNanos)
        channel.scheduledResolution = channel.syncExecutor.schedule(ChannelTask(channel, 5), delayNanos, TimeUnit.NANOSECONDS, channel.timerProvider.getScheduledExecutor())
    }
}
