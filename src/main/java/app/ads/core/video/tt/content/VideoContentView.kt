package app.ads.core.video.tt.content

import app.news.tt.ContentsListener

/**
 * A video content page: it gets the draw video widget's fragment for its content id, or hears
 * that the load failed.
 */
interface VideoContentView : ContentsListener
