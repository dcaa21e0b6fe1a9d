/*
 * Robolectric tests of AppHelpers.verifyPurchase against a fresh RSA key pair: valid and tampered
 * signatures, a malformed key, and the unsigned test product ids.
 */
package androidx.activity.result

import android.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class PurchaseCheckTest {
    /**
     * A fresh 2048-bit pair per test instance; the key string is Base64.
     */
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
    private val key = Base64.encodeToString(keys.public.encoded, 0)
    private val data = """{"productId":"pro","purchaseToken":"token"}"""

    /**
     * Signs with SHA1withRSA and returns the signature in Base64, as verifyPurchase receives it.
     */
    private fun sign(text: String) = Signature.getInstance("SHA1withRSA").run {
        initSign(keys.private)
        update(text.toByteArray())
        Base64.encodeToString(sign(), 0)
    }

    @Test
    fun aSignatureMadeWithTheKeyVerifies() {
        assertTrue(AppHelpers.verifyPurchase("pro", key, data, sign(data)))
    }

    @Test
    fun changedDataOrSignatureFailsAndABadKeyThrows() {
        assertFalse(AppHelpers.verifyPurchase("pro", key, data.replace("pro", "max"), sign(data)))
        assertFalse(AppHelpers.verifyPurchase("pro", key, data, sign("$data ")))
        // An undecodable signature gives false, not an exception.
        assertFalse(AppHelpers.verifyPurchase("pro", key, data, "not base64!"))
        assertThrows(IllegalArgumentException::class.java) { AppHelpers.verifyPurchase("pro", "AAAA", data, sign(data)) }
    }

    @Test
    fun missingDataPassesOnlyForTheTestProducts() {
        for (id in listOf("purchased", "canceled", "refunded", "item_unavailable")) {
            // These four ids pass with key, data and signature all null.
            assertTrue(AppHelpers.verifyPurchase("android.test.$id", null, null, null))
        }
        // Empty data fails even with a matching signature.
        assertFalse(AppHelpers.verifyPurchase("pro", key, "", sign("")))
        // An android.test id outside the four still needs a signature.
        assertFalse(AppHelpers.verifyPurchase("android.test.other", key, data, null))
    }
}
