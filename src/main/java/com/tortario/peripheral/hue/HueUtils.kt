package com.tortario.peripheral.hue

class HueUtils {
    /**
     * Breaks down an RGB hex string into its integer components.
     * @return an [IntArray] representing the current values of the RGB colors.
     */
    fun getRGB(rgb: String): IntArray {
        // Expects at least six hex characters, RRGGBB, with no leading '#'. Shorter input throws
        // an index error and non-hex input throws NumberFormatException. For example, "FF8000"
        // gives [255, 128, 0].
        val r = rgb.substring(0, 2)
        val iR = Integer.parseInt(r, 16)
        val g = rgb.substring(2, 4)
        val iG = Integer.parseInt(g, 16)
        val b = rgb.substring(4, 6)
        val iB = Integer.parseInt(b, 16)

        return intArrayOf(iR, iG, iB)
    }

    /**
     * Takes an integer array representing R,G,B colors and transform them into xy coordinates using the CIE 1931 XY standard.
     *
     * @return a float array containing a pair of x and y coordinates, representing the given RGB color in the CIE color space.
     */
    fun getXYColorFromRGB(rgb: IntArray): FloatArray {
        val normalizedToOne = FloatArray(2)
        var cred: Float
        var cgreen: Float
        var cblue: Float

        cred = rgb[0].toFloat() / 255f
        cgreen = rgb[1].toFloat() / 255f
        cblue = rgb[2].toFloat() / 255f

        // Each channel goes through the sRGB transfer curve before the matrix below.
        if(cred > 0.04045f) cred = Math.pow(((cred + 0.055f)/ (1f + 0.055f)).toDouble(), 2.4f.toDouble()).toFloat()
        else cred /= 12.92f
        if(cgreen > 0.04045f) cgreen = Math.pow(((cgreen + 0.055f)/ (1f + 0.055f)).toDouble(), 2.4f.toDouble()).toFloat()
        else cgreen /= 12.92f
        if(cblue > 0.04045f) cblue = Math.pow(((cblue + 0.055f)/ (1f + 0.055f)).toDouble(), 2.4f.toDouble()).toFloat()
        else cblue /= 12.92f

        // These are the standard sRGB-to-XYZ coefficients.
        val X = (0.4124 * cred + 0.3576 * cgreen + 0.1805 * cblue).toFloat()
        val Y = (0.2126 * cred + 0.7152 * cgreen + 0.0722 * cblue).toFloat()
        val Z = (0.0193 * cred + 0.1192 * cgreen + 0.9505 * cblue).toFloat()

        // For input (0, 0, 0), X + Y + Z is 0 and both results are NaN.
        normalizedToOne[0] = X / (X + Y + Z)
        normalizedToOne[1] = Y / (X + Y + Z)
        return normalizedToOne
    }
}
