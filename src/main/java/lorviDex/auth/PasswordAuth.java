/*
 * Offers one password-protected credential as a search option. find picks the QuYou hash when the
 * scope is allowed and the admin hash otherwise, and wraps it in a SearchResult. accepts later
 * checks the typed text against that same hash through PasswordHash.matches, so the hash fields
 * must be set before find is called.
 */
package lorviDex.auth;

import lorviDex.crypto.PasswordHash;
import lorviDex.scope.ScopeFilter;
import lorviDex.ui.SearchResult;
import lorviDex.ui.SearchSource;

import java.util.ArrayList;
import java.util.List;

public final class PasswordAuth implements SearchSource {
    /**
     * Stored password hashes. A null adminPassword makes find return an empty list whatever scope
     * is passed, even in the branch that uses quYouPassword.
     */
    public byte[] adminPassword;
    public byte[] userPassword;
    public byte[] quYouPassword;

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final String getSubtitle() {
        return "Password required";
    }

    @Override
    public final boolean matches(String query, int[] bounds) {
        return true;
    }

    @Override
    public final List<SearchResult> find(ScopeFilter scope) {
        final List<SearchResult> options = new ArrayList<SearchResult>();
        if (adminPassword == null) {
            return options;
        }
        // In each branch, if the chosen hash matches empty text, a new empty list is returned
        // instead of an option.
        if (scope.allowed) {
            if (PasswordHash.matches("", quYouPassword))
                return new ArrayList<SearchResult>();
            SearchResult credentialOption = new SearchResult();
            credentialOption.payload = quYouPassword;
            credentialOption.text = "QuYou";
            options.add(credentialOption);
        } else {
            if (PasswordHash.matches("", adminPassword))
                return new ArrayList<SearchResult>();
            SearchResult credentialOption = new SearchResult();
            credentialOption.payload = adminPassword;
            credentialOption.text = "Admin";
            options.add(credentialOption);
        }
        return options;
    }

    @Override
    public final boolean accepts(String text, SearchResult target) {
        // The payload is the byte-array hash that find stored, so the cast holds for results this
        // class created.
        return PasswordHash.matches(text, (byte[]) target.payload);
    }

    @Override
    public final int getPriority() {
        return 15;
    }
}
