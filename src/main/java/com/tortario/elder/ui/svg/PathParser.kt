/*
 * Turns an SVG path string into a list of PathNode values, one per recognised command, in input
 * order. The string is cut before every letter, so each piece is one command letter followed by
 * its raw parameters. The parameters are split on single whitespace or comma characters, and the
 * when block maps the letter to a node type. A node is added only when the token count is exactly
 * what that type needs. Letters with no branch, and pieces with the wrong count, add nothing and
 * raise no error.
 */
package com.tortario.elder.ui.svg

class PathParser {
    /**
     * Zero-width lookahead, so splitting cuts before each ASCII letter and keeps the letter at the
     * head of the next piece, e.g. "M10 20L30 40" gives "", "M10 20", "L30 40".
     */
    private val commandRegex = Regex("(?=[A-Za-z])")

    /**
     * Each match is a single space-like character or a single comma, so two separators in a row
     * leave an empty token between them.
     */
    private val separatorRegex =
        Regex("""(\s)|(,)""")

    /**
     * Returns a new list on each call; nothing is kept between calls, and a path with no letters
     * gives an empty list.
     */
    fun parsePath(path: String): List<PathNode> {
        val resultPath = ArrayList<PathNode>()
        val commands = splitCommands(path)

        for (command in commands) {
            // Never empty here, because every piece left by splitCommands begins at a matched
            // letter.
            val commandType = command.first()
            val commandChange = command.substring(1)
            // Tokens stay strings until a branch accepts them; toFloat then throws
            // NumberFormatException on a token that is not a number.
            val coordinates = splitCoordinates(commandChange)
            when (commandType) {
                'M' -> {
                    // The count must match exactly, so "M10 20 30" gives three tokens and adds
                    // nothing, and "M10 20 " gives "10", "20", "" and is dropped as well.
                    if (coordinates.size == 2) {
                        resultPath.add(
                            PathNode.MoveTo(
                                coordinates[0].toFloat(),
                                coordinates[1].toFloat(),
                            ),
                        )
                    }
                }

                'm' -> {
                    if (coordinates.size == 2) {
                        resultPath.add(
                            PathNode.RelativeMoveTo(
                                coordinates[0].toFloat(),
                                coordinates[1].toFloat(),
                            ),
                        )
                    }
                }

                'L' -> {
                    if (coordinates.size == 2) {
                        resultPath.add(
                            PathNode.LineTo(
                                coordinates[0].toFloat(),
                                coordinates[1].toFloat(),
                            ),
                        )
                    }
                }

                'l' -> {
                    if (coordinates.size == 2) {
                        resultPath.add(
                            PathNode.RelativeLineTo(
                                coordinates[0].toFloat(),
                                coordinates[1].toFloat(),
                            ),
                        )
                    }
                }

                'C' -> {
                    // The six values are taken in order as the first control point, the second
                    // control point and the end point.
                    if (coordinates.size == 6) {
                        resultPath.add(
                            PathNode.CubicTo(
                                coordinates[0].toFloat(),
                                coordinates[1].toFloat(),
                                coordinates[2].toFloat(),
                                coordinates[3].toFloat(),
                                coordinates[4].toFloat(),
                                coordinates[5].toFloat(),
                            ),
                        )
                    }
                }

                'c' -> {
                    if (coordinates.size == 6) {
                        resultPath.add(
                            PathNode.RelativeCubicTo(
                                coordinates[0].toFloat(),
                                coordinates[1].toFloat(),
                                coordinates[2].toFloat(),
                                coordinates[3].toFloat(),
                                coordinates[4].toFloat(),
                                coordinates[5].toFloat(),
                            ),
                        )
                    }
                }

                'Q' -> {
                    if (coordinates.size == 4) {
                        resultPath.add(
                            PathNode.QuadTo(
                                coordinates[0].toFloat(),
                                coordinates[1].toFloat(),
                                coordinates[2].toFloat(),
                                coordinates[3].toFloat(),
                            ),
                        )
                    }
                }

                'q' -> {
                    if (coordinates.size == 4) {
                        resultPath.add(
                            PathNode.RelativeQuadTo(
                                coordinates[0].toFloat(),
                                coordinates[1].toFloat(),
                                coordinates[2].toFloat(),
                                coordinates[3].toFloat(),
                            ),
                        )
                    }
                }

                'A' -> {
                    // The two flags are kept as Float values, so "1" and "0" become 1f and 0f
                    // rather than booleans.
                    if (coordinates.size == 7) {
                        resultPath.add(
                            PathNode.ArcTo(
                                rx = coordinates[0].toFloat(),
                                ry = coordinates[1].toFloat(),
                                xAxisRotation = coordinates[2].toFloat(),
                                largeArcFlag = coordinates[3].toFloat(),
                                sweepFlag = coordinates[4].toFloat(),
                                x = coordinates[5].toFloat(),
                                y = coordinates[6].toFloat(),
                            ),
                        )
                    }
                }

                'a' -> {
                    if (coordinates.size == 7) {
                        resultPath.add(
                            PathNode.RelativeArcTo(
                                rx = coordinates[0].toFloat(),
                                ry = coordinates[1].toFloat(),
                                xAxisRotation = coordinates[2].toFloat(),
                                largeArcFlag = coordinates[3].toFloat(),
                                sweepFlag = coordinates[4].toFloat(),
                                dx = coordinates[5].toFloat(),
                                dy = coordinates[6].toFloat(),
                            ),
                        )
                    }
                }

                'z' -> {
                    // Only a bare "z" passes, since splitCoordinates turns an empty remainder into
                    // zero tokens; "z " splits into two empty tokens and is dropped.
                    if (coordinates.size == 0) {
                        resultPath.add(PathNode.ClosePath)
                    }
                }
            }
        }
        return resultPath
    }

    /**
     * Split the path string into a set of SVG path commands and their parameters.
     *
     */
    private fun splitCommands(pathData: String): List<String> {
        // This split keeps the text before the first match, so the first element is "" when the
        // path starts with a letter.
        val matches = commandRegex.split(pathData).toMutableList()
        // This removes that leading piece, along with any text before the first letter; with no
        // letters at all the whole string is the only piece and the result is empty.
        matches.removeAt(0)
        return matches
    }

    /**
     * Split a string containing only a set of coordinates delimited by whitespace or commas to
     * an array of coordinate values as strings
     *
     */
    private fun splitCoordinates(coordinates: String): List<String> {
        val coordinateArr = separatorRegex.split(coordinates).toMutableList()
        // Splitting "" yields one empty string; removing it gives the zero-size list that the 'z'
        // branch checks for.
        if (coordinateArr.size == 1 && coordinateArr[0].isEmpty()) {
            coordinateArr.removeAt(0)
        }
        return coordinateArr
    }
}
