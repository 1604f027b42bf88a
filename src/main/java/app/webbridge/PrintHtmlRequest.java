/*
 * Immutable value carrying the HTML, title and base URL of one print request, compared field by
 * field. equals goes through Objects.equals on all three fields, while hashCode calls hashCode on
 * html and baseUrl directly, so those two must be non-null.
 */
package app.webbridge;

import java.util.Objects;

import hashing.HashHelper;

public final class PrintHtmlRequest {
    public final String html;
    public final String title;
    public final String baseUrl;

    public PrintHtmlRequest(String html, String title, String baseUrl) {
        this.html = html;
        this.title = title;
        this.baseUrl = baseUrl;
    }

    @Override
    public final String toString() {
        return HashHelper.appendAndClose(new StringBuilder("PrintHtmlRequest(html=").append(this.html)
                .append(", title=").append(this.title).append(", baseUrl="), this.baseUrl, ")");
    }

    @Override
    public final int hashCode() {
        // html's hash is scaled by 31 before HashHelper.combine folds in title; baseUrl's hash is
        // added last.
        int result = HashHelper.combine(this.html.hashCode() * 31, 31, this.title);
        return this.baseUrl.hashCode() + result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PrintHtmlRequest)) {
            return false;
        } else {
            PrintHtmlRequest request = (PrintHtmlRequest) other;
            if (!Objects.equals(this.html, request.html)) {
                return false;
            } else if (!Objects.equals(this.title, request.title)) {
                return false;
            } else {
                return Objects.equals(this.baseUrl, request.baseUrl);
            }
        }
    }
}
