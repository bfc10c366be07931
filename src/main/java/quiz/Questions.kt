package quiz

/**
 * The quiz questions of the free-time dialogs, in the order they are asked: the question, the
 * answers offered and the index of the right one.
 */
fun questionList(): List<RadioOptionInfo> = listOf(
    RadioOptionInfo(
        "What does a VPN hide from the websites you visit?",
        listOf("Your IP address", "Your screen size", "Your battery level"),
        0,
    ),
    RadioOptionInfo(
        "Which of these is a VPN protocol?",
        listOf("HTTP", "WireGuard", "SMTP"),
        1,
    ),
    RadioOptionInfo(
        "When is a public Wi-Fi network safest to use?",
        listOf("Never with a password", "Only at night", "With the VPN connected"),
        2,
    ),
)
