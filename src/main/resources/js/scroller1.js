/*
 * Fixed-layout EPUB, single page (FXL_Document.getSingleL_FXL_Frame).
 * The page is built at the book's own size (div.wrapper > div#page1, width/height in px).
 * This script scales #page1 to fit the reader window at zoom 1 (whole page visible, centred)
 * and keeps it fitted when the window size changes; a WebView zoom set by the zoom popup
 * (window.aelZoom) enlarges or shrinks the fitted page. The wrapper takes the scaled size, so the
 * document's scroll height matches what is shown. The transform is written as
 * "translate(0px, 0px) scale(s, s)" (HighlightScript.ZommFunction reads it back).
 */
(function () {
    function px(v) {
        var n = parseFloat(v);
        return isNaN(n) ? 0 : n;
    }

    function fit() {
        var wrapper = document.querySelector('.wrapper');
        var page = document.getElementById('page1');
        if (!wrapper || !page) {
            return;
        }
        // The book's page size, kept from the first run.
        if (!wrapper.getAttribute('data-page-w')) {
            var w0 = px(page.style.width) || px(wrapper.style.width) || page.offsetWidth;
            var h0 = px(page.style.height) || px(wrapper.style.height) || page.offsetHeight;
            wrapper.setAttribute('data-page-w', w0);
            wrapper.setAttribute('data-page-h', h0);
        }
        var w = px(wrapper.getAttribute('data-page-w'));
        var h = px(wrapper.getAttribute('data-page-h'));
        if (w <= 0 || h <= 0) {
            return;
        }
        // The zoom divides the window's size in CSS pixels: the fit is taken at zoom 1.
        var z = window.aelZoom || 1;
        var vw = window.innerWidth * z, vh = window.innerHeight * z;
        var s = Math.min(vw / w, vh / h);
        if (!(s > 0)) {
            s = 1;
        }
        var t = 'translate(0px, 0px) scale(' + s + ', ' + s + ')';
        page.style.position = 'absolute';
        page.style.left = '0px';
        page.style.top = '0px';
        page.style.width = w + 'px';
        page.style.height = h + 'px';
        page.style.webkitTransformOrigin = '0 0';
        page.style.transformOrigin = '0 0';
        page.style.webkitTransform = t;
        page.style.transform = t;

        wrapper.style.position = 'relative';
        wrapper.style.width = Math.floor(w * s) + 'px';
        wrapper.style.height = Math.floor(h * s) + 'px';
        wrapper.style.margin = '0px auto';
        wrapper.style.overflow = 'hidden';
        document.body.style.margin = '0px';
    }

    window.aelFitPage = fit;
    document.addEventListener('DOMContentLoaded', fit, false);
    window.addEventListener('load', fit, false);
    window.addEventListener('resize', fit, false);
})();
