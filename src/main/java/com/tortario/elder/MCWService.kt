/*
 * Runs as a foreground service that handles wand gestures while the app is in the background. A
 * start without an action installs a ServiceGestureHandler as the wand's custom gesture listener
 * and posts an ongoing, minimal notification through startForeground. A start with
 * ACTION_STOP_FOREGROUND restores the default listener, removes the notification and stops the
 * service. The handler calls back into this service for spell payoffs and trackCast, and trackJob
 * holds the latest tracking collection so that onDestroy can cancel it.
 */
package com.tortario.elder

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.wb.goog.magiccasterwand.R
import com.tortario.analytics.AnalyticsLocation
import com.tortario.elder.base.WandMovementSoundManager
import com.tortario.elder.devices.SpellPayoffManager
import com.tortario.elder.devices.WandManager
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.elder.ui.HomeActivity
import com.tortario.elder.ui.spellcasting.MacroSelector
import com.tortario.elder.utils.SpellCaster
import com.tortario.network.elder.model.Spell
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

class MCWService : BaseService() {

    companion object {
        /**
         * App sends this action on resume, and onStartCommand compares it ignoring case.
         */
        const val ACTION_STOP_FOREGROUND = "com.wb.goog.magiccasterwand.stopforeground"
        const val MAGIC_CASTER_NOTIFICATION_CHANNEL_ID = "mcw_notification_channel"
    }

    @Inject lateinit var wandManager: WandManager
    @Inject lateinit var castingManager: SpellCaster
    @Inject lateinit var spellcastingUi: MacroSelector
    @Inject lateinit var experienceRepository: ExperienceRepository
    @Inject lateinit var spellPayoffManager: SpellPayoffManager
    @Inject lateinit var wandMovementSoundManager: WandMovementSoundManager
    private var trackJob: Job? = null

    private var spellIcon: Bitmap? = null
    private var notification: Notification? = null
    private var notificationManager: NotificationManager? = null
    /**
     * A random id is fixed for each service instance, so repeated start commands replace the same
     * notification instead of adding new ones.
     */
    private val notificationId = UUID.randomUUID().hashCode()

    /**
     * Lazy creation delays construction until onStartCommand first needs it, after injection has
     * set the managers, and the same handler is then reused by later start commands.
     */
    private val gestureHandler by lazy {
        ServiceGestureHandler(
            service = this,
            wandManager = wandManager,
            castingManager = castingManager,
            wandMovementSoundManager = wandMovementSoundManager
        )
    }

    @SuppressLint("ObsoleteSdkInt")
    fun startForegroundNotification() {
        // Tapping the notification opens HomeActivity; FLAG_IMMUTABLE is an explicit mutability
        // flag, which recent Android versions require.
        val pendingIntent = PendingIntent.getActivity(this, 0, Intent(this, HomeActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        spellIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)

        // The manager is looked up once and reused on later start commands.
        if (notificationManager == null) {
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        val notificationChannelGroup = NotificationChannelGroup("magic_caster_channel_group_id", getString(R.string.service_channel_group_name))
        notificationManager?.createNotificationChannelGroup(notificationChannelGroup)

        // IMPORTANCE_MIN keeps the notification silent and minimised in the shade.
        NotificationChannel(MAGIC_CASTER_NOTIFICATION_CHANNEL_ID, getString(R.string.service_caster_notifications), NotificationManager.IMPORTANCE_MIN).let {
            it.enableLights(false)
            notificationManager?.createNotificationChannel(it)
        }

        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, MAGIC_CASTER_NOTIFICATION_CHANNEL_ID)
        // The string's placeholder is filled with the app name taken from the wand module's
        // resources.
        val notificationContent: String = String.format(getString(R.string.service_is_running), getString(com.tortario.wand.R.string.app_name))

        notificationBuilder
            .setContentTitle(notificationContent)
            .setTicker(notificationContent)
            .setContentText(getString(R.string.service_touch_to_open))
            .setSmallIcon(R.drawable.ic_wand_active)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setWhen(0L)
            .setOngoing(true)
            .setContentIntent(pendingIntent)

        // decodeResource returns null when the resource cannot be decoded as a bitmap, and in that
        // case no large icon is set.
        spellIcon?.let {
            val bitmapResized = Bitmap.createScaledBitmap(it, 128, 128, false) // Set the Width and Height to how big you want your icon in the notification
            notificationBuilder.setLargeIcon(bitmapResized)
        }

        notificationBuilder.setColor(this.resources.getColor(com.tortario.wand.R.color.transparent, baseContext.theme))
        notification = notificationBuilder.build()
        // This runs on every start command without the stop action, each time posting the
        // notification under the same id.
        startForeground(notificationId, notification)
    }

    fun trackCast(spell: Spell, spellLocation: AnalyticsLocation) {
        Timber.d("trackCast called .... with spell: ${spell.spellName}")

        // Each call replaces trackJob, so onDestroy can cancel only the most recent collection.
        trackJob = experienceRepository.observeExperience(spell, spellLocation)
            .flowOn(Dispatchers.IO)
            .onStart { }
            .catch { exception ->
                Timber.e("Error tracking a spell cast! $exception")
            }
            .onEach { experience ->
                Timber.d("Successfully Tracked cast of spell: ${spell.spellName}")
                Timber.d("event: ${experience.experienceEvents.firstOrNull()?.eventType?.name}")

            }
            .onCompletion {
                Timber.d("trackCast success")
            }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    override fun onDestroy() {
        // Tracking is cancelled before super.onDestroy so it does not run on after the service is
        // gone.
        trackJob?.cancel()
        trackJob = null
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Stop Foreground Service
        if (intent?.action?.equals(ACTION_STOP_FOREGROUND, ignoreCase = true) == true) {
            Timber.d("Stopping service")
            // Gesture handling goes back to the default listener before the service stops, so
            // gestures are still handled once the app is in front.
            wandManager.setDefaultGestureListener()
            // Passing true also removes the ongoing notification.
            stopForeground(true)
            stopSelf()
            return START_NOT_STICKY
        }

        Timber.d("Starting service, Service is gesture handler")
        // The listener is set before the service becomes foreground, so gestures reach the handler
        // from this start command on.
        wandManager.setCustomGestureListener(gestureHandler)
        startForegroundNotification()
        return START_NOT_STICKY
    }


    override fun onBind(intent: Intent?): IBinder? = null
}
