package com.torletra.cloudgame.figsetting.help

/**
 * Wraps an FAQ answer, an HTML fragment from the server, in a page that fits the screen width.
 */
object HelpFaqAnswerRenderer {

    fun wrapAnswerHtml(answer: String?): String {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>body{margin:16px;color:#333;font-size:15px;line-height:1.6}img{max-width:100%}</style>" +
            "</head><body>" + answer.orEmpty() + "</body></html>"
    }
}
