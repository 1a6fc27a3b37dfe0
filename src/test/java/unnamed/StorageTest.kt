/*
 * Checks SessionMediaManager's download bookkeeping against the homeserver. A client logs in, and
 * a three-byte file is uploaded over plain HTTP with its access token. The file is then fetched
 * through the media manager until its state becomes FileBox. The test checks the download log and
 * the usage count, then clears everything and expects zero usage, an unavailable state and an
 * unload entry in the log.
 */
package unnamed

import android.app.Application
import java.io.File
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StorageTest {
    private val server = Homeserver(0).start()

    @After
    fun stop() = server.stop()

    /**
     * A downloaded file is in the download log and counted in the usage (the client's cache); clearing the cache removes
     * it and makes it unavailable.
     */
    @Test
    fun clearingTheCacheForgetsDownloads() = runBlocking {
        TestIdentity(server, "alice")
        val app = RuntimeEnvironment.getApplication() as Application
        val client = ClientFactory(app).newBuilder(ClientFactory(app).createStoreDirs(), ByteArray(0), BuilderOptions.DEFAULT).f(server.url).b()
        client.login("alice", "pw", null, null)
        val token = client.session().accessToken
        // The body "abc" is 3 bytes, which is why the usage reads 3 after the download.
        val upload = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI(server.url + "/_matrix/media/v3/upload?filename=a.txt"))
            .header("Authorization", "Bearer $token").POST(HttpRequest.BodyPublishers.ofString("abc")).build(),
            java.net.http.HttpResponse.BodyHandlers.ofString())
        // The content_uri element's toString keeps its quotes, and trim removes them.
        val mxc = parseJsonObject(upload.body())!!["content_uri"].toString().trim('"')
        val media = SessionMediaManager(client, CoroutineScope(SupervisorJob() + Dispatchers.IO), app.filesDir, ClientConfig(File(app.cacheDir, "m")))

        media.fetchItem(MediaRequest(DownloadToken(mxc, """{"url":"$mxc"}"""), "a.txt", MediaMeta("text/plain", null, null), false), true)
        // Polls the state map every 50 ms for up to 10 s until this mxc reaches FileBox.
        withTimeout(10_000) { while (media.states.value[mxc] != FileBox) delay(50) }
        assertTrue(File(app.filesDir, "media-downloads.log").readText().contains("D $mxc"))
        assertEquals(3L, media.getUsageStats().media)

        media.resetAndClear()
        assertEquals(0L, media.getUsageStats().media)
        assertEquals(DownloadResult(false), media.states.value[mxc])
        // The log lives in filesDir, so it survives the clear and gains a "U" line after the
        // earlier "D" line.
        assertTrue(File(app.filesDir, "media-downloads.log").readText().contains("U $mxc"))
    }
}
