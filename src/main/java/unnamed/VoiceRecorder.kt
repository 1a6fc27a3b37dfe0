package unnamed

import android.app.Application
import android.media.MediaRecorder
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Records a voice message with Android's MediaRecorder (AAC in MPEG-4) into a file, sampling the
 * input level while it runs. ChatViewModel stops and discards a recording; finish ends one to send.
 */
class VoiceRecorder(private val application: Application, private val scope: CoroutineScope) {
    @JvmField var mediaRecorder: MediaRecorder? = null
    @JvmField var levelJob: Job? = null
    @JvmField var outputFile: File? = null
    /** The input level of the running recording (0..1), sampled every 100 ms, and all samples so far. */
    @JvmField val level = MutableStateFlow(0f)
    @JvmField val samples = ArrayList<Float>()
    private var startedAt = 0L

    fun start(file: File) {
        val recorder = MediaRecorder(application)
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setOutputFile(file.absolutePath)
        try {
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            recorder.release()
            throw e
        }
        mediaRecorder = recorder
        outputFile = file
        startedAt = System.currentTimeMillis()
        samples.clear()
        levelJob = scope.launch {
            while (isActive) {
                val sample = (recorder.maxAmplitude / 32767f).coerceIn(0f, 1f)
                level.value = sample
                samples += sample
                delay(100)
            }
        }
    }

    /** Ends the recording and hands over what was recorded (null when nothing was). */
    fun finish(): VoiceMedia? {
        val recorder = mediaRecorder ?: return null
        levelJob?.cancel(null)
        mediaRecorder = null
        val file = outputFile
        outputFile = null
        val stopped = runCatching { recorder.stop() }.isSuccess
        recorder.release()
        if (!stopped || file == null) {
            file?.delete()
            return null
        }
        return VoiceMedia(file, System.currentTimeMillis() - startedAt, samples.toList())
    }
}
