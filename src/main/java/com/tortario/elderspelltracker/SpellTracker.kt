/*
 * Wraps a native motion tracker that turns orientation and position samples into 2D points and
 * then scores the traced shape against a list of labels. Construction loads the native library,
 * reads the labels from a raw resource, initializes the tracker and hands it the model bytes, so
 * every external call works once an instance exists. After that, a caller runs startSpell, then
 * update for each sample, which may pass points to the listener, and finally recognizeSpell. Score
 * i from native code belongs to entry i of spells.
 */
package com.tortario.elderspelltracker

import android.app.Application
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import timber.log.Timber

class SpellTracker(
    var application: Application
) {

    /**
     * Filled one entry per line of the labels resource; its order fixes which label each native
     * score slot refers to.
     */
    var spells: MutableList<String> = mutableListOf<String>()
    external fun spellTrackerInitialize()
    external fun spellTrackStart()
    external fun spellTrackUpdate(newX : Float, newY : Float,
														  newZ: Float, roll : Float, pitch: Float,
														  yaw : Float, curPolariser : Float,
														  out: FloatArray)
    external fun spellTrackUpdateNoReturn(newX : Float, newY : Float,
														  newZ: Float, roll : Float, pitch: Float,
														  yaw : Float, curPolariser : Float)
    external fun spellTrackEnd()
    /**
     * Native code writes one score per label into candidates and returns an index that
     * recognizeSpell only logs.
     */
    external fun tryRecognizing(candidates: FloatArray, length: Int): Int
    external fun initModel(bArr: ByteArray, i: Int)

    var trackerListener: TrackerListener? = null

    init {
        Timber.d("Loading elder-spell-tracker")
        // Must run before any external call, otherwise those calls throw UnsatisfiedLinkError.
        System.loadLibrary("elder-spell-tracker")

        // setup wordlsit
        Timber.d("Setting up spells list")
        readSpellsFile()

        // initialize tracker
        Timber.d("Initializing ElderSpellTracker")
        spellTrackerInitialize()

        // init model
        Timber.d("Setting up ElderSpellTracker tensorflow model")
        setupModel()
    }

    private fun readSpellsFile()  {

        val resourceId = R.raw.labels
        Timber.d("Labels File Resource ID: $resourceId")
        val inputStream = application.applicationContext.resources.openRawResource(resourceId)
        var reader: BufferedReader? = null
        try {
            // If this fails, reader stays null, the loop below reads nothing and spells stays
            // empty.
            reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        try {
            var str: String? = ""
            // The run block stores the next line and yields it, so the loop ends at end of stream,
            // when readLine returns null.
            while (run {
                    str = reader?.readLine()
                    str
                } != null) {
                spells.add(str!!)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            reader?.close()
            inputStream.close()
        }
    }

    fun setupModel() {
        val resourceId = R.raw.model
        Timber.d("Model File Resource ID: $resourceId")
        // use closes the stream once the whole model has been read into memory.
        val bArr: ByteArray = application.applicationContext.resources.openRawResource(resourceId).use { it.readBytes() }
        initModel(bArr, bArr.size)
    }



    data class RecognizedSpell(
        val word: String,
        val score: Float
    )

    fun recognizeSpell(): List<RecognizedSpell> {
        /**
         * One zero-initialized score slot per label, which native code overwrites.
         */
        val candidatesArr = MutableList(spells.size) {0F}.toFloatArray()

        // stops spell tracking
        Timber.d("spellTrackEnd")
        spellTrackEnd()

        val spellCount = candidatesArr.size
        Timber.i("$spellCount spells")

        // try spell recognition
        val position = tryRecognizing(candidatesArr, spellCount)

        /**
         * Keyed by score, so labels with equal scores overwrite one another: scores [0.1, 0.5,
         * 0.1] for A, B, C give {0.1: C, 0.5: B}.
         */
        val res = mutableMapOf<Float, String>()
        for ((i, w) in candidatesArr.withIndex()) {
            res[w] = spells[i]
        }

        Timber.d("tryRecognizing array: $res")
        Timber.d("tryRecognizing says max at index: $position")

        /**
         * Sorted by descending score, so the best match comes first; the example above returns [B
         * 0.5, C 0.1].
         */
        val sorted = res.toSortedMap(compareByDescending { it }).map { RecognizedSpell(word = it.value, score = it.key) }
        Timber.d("tryRecognizing array sorted: $sorted")
        return sorted
    }


    fun resetBoard() {

    }

    fun startSpell() {

        spellTrackStart()
    }

    fun update(newX : Float, newY : Float,
               newZ: Float, roll : Float, pitch: Float,
               yaw : Float, curPolariser : Float) {

        // Starts at (0, 0), which the check below treats as no new position.
        var pos = floatArrayOf(0F,0F)
        spellTrackUpdate(newX, newY, newZ, roll, pitch, yaw, curPolariser, pos)

        // Both coordinates must be nonzero, so a point such as (0, 3.2) is never reported.
        if (pos[0] != 0.toFloat() && pos[1] != 0.toFloat()) {
            trackerListener?.newPosition(pos[0], pos[1])
        }
    }


    interface TrackerListener {

        fun newPosition(x: Float, y: Float)
    }
}
