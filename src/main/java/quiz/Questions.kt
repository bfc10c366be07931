package quiz

/**
 * The quiz questions of the free-time dialogs. Their texts are not part of these sources, so the
 * list is empty and the screens take their path for "all questions shown": the time is granted
 * without a quiz.
 */
fun questionList(): List<RadioOptionInfo> = emptyList()
