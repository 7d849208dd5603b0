/*
 * Fixed-layout EPUB, two pages side by side (FXL_Document.getDoubleL_FXL_Frame).
 * The spread is built at the book's size (div.wrapper, as wide as both pages, holding
 * #page1 and #page2). This script scales the whole spread to fit the reader window at
 * zoom 1 (both pages visible, centred) and keeps it fitted when the window size changes;
 * a WebView zoom set by the zoom popup (window.aelZoom) enlarges or shrinks the fitted spread.
 * Script.highLightByTagID finds the second page's elements through jQuery's $('#page2').
 */
(function () {
    function px(v) {
        var n = parseFloat(v);
        return isNaN(n) ? 0 : n;
    }

    function fit() {
        var wrapper = document.querySelector('.wrapper');
        if (!wrapper) {
            return;
        }
        var holder = document.getElementById('ael-spread');
        if (!holder) {
            // A box around the wrapper takes the scaled size, the wrapper keeps the book's size.
            holder = document.createElement('div');
            holder.id = 'ael-spread';
            wrapper.parentNode.insertBefore(holder, wrapper);
            holder.appendChild(wrapper);
            wrapper.setAttribute('data-page-w', px(wrapper.style.width) || wrapper.offsetWidth);
            wrapper.setAttribute('data-page-h', px(wrapper.style.height) || wrapper.offsetHeight);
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
        wrapper.style.webkitTransformOrigin = '0 0';
        wrapper.style.transformOrigin = '0 0';
        wrapper.style.webkitTransform = t;
        wrapper.style.transform = t;

        holder.style.position = 'relative';
        holder.style.overflow = 'hidden';
        holder.style.width = Math.floor(w * s) + 'px';
        holder.style.height = Math.floor(h * s) + 'px';
        holder.style.margin = '0px auto';
        document.body.style.margin = '0px';
    }

    window.aelFitPage = fit;
    document.addEventListener('DOMContentLoaded', fit, false);
    window.addEventListener('load', fit, false);
    window.addEventListener('resize', fit, false);
})();
