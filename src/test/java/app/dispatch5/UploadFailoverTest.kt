/*
 * Checks, under Robolectric, that a face upload failing on the MAIN domain is retried on BACKUP,
 * then MAIN_IP, then BACKUP_IP, with the shared OSSConfig switched to that domain's bucket,
 * endpoint and IP for each round. It calls the retry callback of the singleton FaceUploadManager
 * directly. It watches the rounds through an overridden toArray on the required-files list, which
 * records the config as it stands whenever a round copies that list. The manager's domain and
 * lists are shared, so the test resets them afterwards.
 */
package app.dispatch5

import android.app.Application
import app.face.state.LantaRenHelper
import app.face.upload.UploadContext
import app.face.verify.FaceUploadManager
import app.face.verify.UploadFileInfo
import app.gift.video.GiftVideoController
import app.verify.task.VerifyTask
import com.brinobex.voice.testing.waitFor
import com.veldavan.face.config.OSSConfig
import com.veldavan.face.config.OssDomain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/** Failed face uploads step MAIN -> BACKUP -> MAIN_IP -> BACKUP_IP, each round to that domain's bucket, endpoint and IP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadFailoverTest {

    @Test
    fun eachFailoverRoundGoesToItsDomain() {
        val manager = FaceUploadManager.INSTANCE
        // One config carries both the main and backup settings; the expected rounds show its
        // BucketName, OssEndPoint and ossIpAddress changing per domain, so the log reads them
        // live.
        val config = OSSConfig().apply {
            BucketName = "main-bucket"; OssEndPoint = "oss-main.example"; ossIpAddress = "10.0.0.1"
            backupBucketName = "backup-bucket"; backupOssEndPoint = "oss-backup.example"; backupOssIpAddress = "10.0.0.2"
        }
        // Each upload round copies the list; the copy notes where that round goes.
        val rounds = CopyOnWriteArrayList<String>()
        // toArray runs each time a round copies the list, so each logged entry is the config at
        // that moment; the first entry, BACKUP, has an empty IP.
        manager.requiredFiles = object : java.util.ArrayList<Any?>(listOf(UploadFileInfo().apply { name = "face"; ossConfig = config })) {
            override fun toArray(): Array<Any?> {
                rounds.add("${config.ossDomain} ${config.BucketName} ${config.OssEndPoint} ${config.ossIpAddress}")
                return super.toArray()
            }
        }
        val upload = LantaRenHelper(0).apply {
            holder = CopyOnWriteArrayList<Any?>()
            cache = CopyOnWriteArraySet<String>()
            state = VerifyTask().apply { this.config = GiftVideoController(0, null, null, null, UploadContext()) }
        }
        // Starting from MAIN makes the first retry move to BACKUP, the first of the three rounds
        // expected.
        manager.ossDomain = OssDomain.MAIN
        try {
            manager.uploadCallback.retryUpload(1, 0, 1, upload)
            // waitFor polls until three rounds are logged, so the assertion only sees a complete
            // chain.
            waitFor { rounds.size == 3 }
            assertEquals(listOf(
                "BACKUP backup-bucket oss-backup.example ",
                "MAIN_IP main-bucket oss-main.example 10.0.0.1",
                "BACKUP_IP backup-bucket oss-backup.example 10.0.0.2",
            ), rounds)
        } finally {
            // The manager is a singleton; restoring MAIN and clearing its lists keeps later tests
            // from inheriting this domain or file list.
            manager.ossDomain = OssDomain.MAIN
            manager.clearLists()
        }
    }
}
