/*
 * Exercises small, unrelated helpers, one per test, each built fresh, so no test depends on
 * another's order or state. Only the temporary folder rule is shared; the crash-file codec test
 * writes its files there and reads them back.
 */
package com.wa.airfun

import access.AccessibleHelper
import anim.TableInterpolator
import androidx.collection.ArrayMap
import app.collect.ItemIterable
import app.compat.ThrowableSuppressor
import app.guard.Guard
import app.source.SourcePosition
import app.source.SourceReporter
import com.uc.crashsdk.a.FileCodec
import graph.DependencyGraph
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    /**
     * Gives each test a new empty directory and deletes it afterwards.
     */
    @get:Rule val tmp = TemporaryFolder()

    private class Secret { private val code = 7 }

    @Test
    fun dependencyGraphOrdersDependenciesFirstAndRejectsCycles() {
        val g = DependencyGraph(0)
        // The cast lets the test write edges straight in: each key maps to the names it depends
        // on.
        @Suppress("UNCHECKED_CAST") val deps = g.dependencies as ArrayMap<Any, ArrayList<Any>?>
        deps["app"] = arrayListOf("net", "db"); deps["net"] = arrayListOf("db"); g.addNode("db"); g.addNode("app")
        val order = ArrayList<Any>(); val path = HashSet<Any>()
        // The expected order puts dependencies first. app needs net and db, and net needs db, so
        // the order is db, then net, then app; the path set must be empty again after the walk.
        g.visit("app", order, path)
        assertEquals(listOf("db", "net", "app"), order)
        assertEquals(emptySet<Any>(), path)
        deps["a"] = arrayListOf("b"); deps["b"] = arrayListOf("c"); deps["c"] = arrayListOf("a")
        // a, b and c form a cycle, which visit must reject with a RuntimeException.
        assertThrows(RuntimeException::class.java) { g.visit("a", ArrayList(), HashSet()) }
    }

    @Test
    fun accessibleHelperOpensAPrivateField() {
        val field = Secret::class.java.getDeclaredField("code")
        val secret = Secret()
        assertFalse(field.canAccess(secret))
        AccessibleHelper.impl.makeAccessible(field)
        assertEquals(7, field.getInt(secret))
    }

    @Test
    fun tableInterpolatorLerpsBetweenValuesAndClamps() {
        val t = object : TableInterpolator(floatArrayOf(0f, 0.5f, 0.6f, 0.9f, 1f)) {}
        // The expected values treat the five entries as four steps of 0.25 each: 0.6 lies 0.4 into
        // the third step, so 0.6 + 0.4 × (0.9 − 0.6) = 0.72.
        assertEquals(0.72f, t.getInterpolation(0.6f), 1e-5f)
        assertEquals(0.25f, t.getInterpolation(0.125f), 1e-5f)
        assertEquals(0.5f, t.getInterpolation(0.25f), 1e-5f)
        assertEquals(0.996f, t.getInterpolation(0.99f), 1e-5f)
        // Inputs outside 0..1 clamp to the first and last entries.
        assertEquals(listOf(0f, 0f, 1f, 1f), listOf(-1f, 0f, 1f, 2f).map { t.getInterpolation(it) })
    }

    @Test
    fun suppressorAddsTheSuppressedException() {
        val e = IllegalStateException("main"); val s = RuntimeException("cleanup")
        ThrowableSuppressor().addSuppressed(e, s)
        assertArrayEquals(arrayOf<Throwable>(s), e.suppressed)
    }

    @Test
    fun noOpReporterIsOffAndStillChecksItsArguments() {
        val r = SourceReporter.NoOpReporter.NO_OP
        // Nulls in the last three arguments pass; only a null file or position throws, as the
        // asserts below require.
        r.report("a.kt", SourcePosition(1, 2), null, null, null)
        assertFalse(r.isEnabled)
        assertThrows(NullPointerException::class.java) { r.report(null, SourcePosition.UNKNOWN, "p", null, "n") }
        assertThrows(NullPointerException::class.java) { r.report("a.kt", null, "p", null, "n") }
    }

    @Test
    fun itemIterableChecksItsGuard() {
        val list = listOf(1, 2)
        // A passing guard keeps the same list instance; a failing one throws during construction.
        assertSame(list, ItemIterable(Guard(true), list).items)
        assertThrows(IllegalStateException::class.java) { ItemIterable(Guard(false), list) }
    }

    @Test
    fun crashFileIsEncodedCheckedAndGzipped() {
        val path = File(tmp.root, "crash.log").path
        assertEquals(true, FileCodec.writeEncoded(path, "line one\nline two\n"))
        assertEquals("line one\nline two", FileCodec.readDecoded(path))
        val bytes = File(path).readBytes()
        // The file is two bytes longer than the text; bumping the last byte makes readDecoded
        // return null, as it does for a missing file.
        assertEquals("line one\nline two\n".length + 2, bytes.size)
        bytes[bytes.size - 1] = (bytes.last() + 1).toByte()
        File(path).writeBytes(bytes)
        assertNull(FileCodec.readDecoded(path))
        assertNull(FileCodec.readDecoded(File(tmp.root, "none").path))

        val original = ByteArray(5000) { (it % 7).toByte() }
        val plain = File(tmp.root, "dump.bin").apply { writeBytes(original) }.path
        // With false, compress writes nothing and returns the input path; with true it writes path
        // plus suffix and returns that; a missing input comes back unchanged.
        assertEquals(plain, FileCodec.compress(plain, ".gz", false))
        assertFalse(File("$plain.gz").exists())
        assertEquals("$plain.gz", FileCodec.compress(plain, ".gz", true))
        assertArrayEquals(original, GZIPInputStream(File("$plain.gz").inputStream()).use { it.readBytes() })
        assertEquals("none", FileCodec.compress("none", ".gz", true))
    }
}
