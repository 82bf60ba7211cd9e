/*
 * Stores one combined string in a shared property: a six-character Base64 prefix holding a 32-bit
 * slot bitmask, followed by a password. matches builds that string from a slot list and a password
 * and writes it. find decodes the prefix and reports a single result when any filter scope's slot
 * bit is set. accepts and getTitle read only the password part after the first six characters.
 */
package lorviDex.license2;

import lorviDex.encoding.Base64Codec;
import lorviDex.observe.Property;
import lorviDex.scope.Scope;
import lorviDex.scope.ScopeFilter;
import lorviDex.ui.SearchResult;
import lorviDex.ui.SearchSource;

import java.util.ArrayList;
import java.util.List;

public final class PasswordLicense implements SearchSource {
   private final Property<String> keyStore;

   public PasswordLicense(Property<String> keyStore) {
      this.keyStore = keyStore;
   }

   @Override
   public List<SearchResult> find(ScopeFilter filter) {
      String key = keyStore.getValue();
      // Fewer than seven characters means no password follows the prefix, so nothing is reported;
      // this also keeps substring(0, 6) in matchesSlot in range.
      if(key.length() < 7) {
         // invalid key
         return new ArrayList<>();
      }
      for(Scope scope : filter.scopes) {
         // Undoes the '/' to '_' swap made in matches, so the prefix is valid Base64 again before
         // decoding.
         String keySlice = key.replace('_', '/');
         if(matchesSlot(keySlice, scope.value)) { // slot. idx welches in der bitmask genutzt werden darf
            List<SearchResult> results = new ArrayList<>();
            SearchResult r = new SearchResult();
            r.text = "MS User";
            results.add(r);
            return results;
         }
      }
      return new ArrayList<>();
   }

   private static boolean matchesSlot(String key, int slot) {
      // Slot n is tested at bit n + 1, the same shift matches uses; for example, scope value 0
      // checks bit 1 (mask 2).
      slot++;
      // die ersten 6 Zeichen kodieren die Slot-Bitmaske
      byte[] lic;
      try {
         lic = Base64Codec.decode(key.substring(0, 6), 3);
      } catch (IllegalArgumentException ex) {
         return false;
      }
      // Any prefix that does not decode to exactly four bytes counts as no permission.
      if(lic.length != 4) {
         return false;
      }
      // The bytes are assembled little-endian, the order in which matches writes them.
      int permission = (lic[0] & 255) | ((lic[1] & 255) << 8) | ((lic[2] & 255) << 16) | ((lic[3] & 255) << 24);
      return (permission & (1 << slot)) != 0;
   }

   @Override
   public boolean matches(String key, int[] value) {
      int decoding = 0;
      for(int slot : value) {
         slot++;
         // Example: value {0, 2} sets bits 1 and 3, giving 10, which is written as the bytes {10,
         // 0, 0, 0}.
         decoding |= (1 << slot);
      }
      byte[] b = new byte[] { (byte) decoding,
            (byte) (decoding >> 8),
            (byte) (decoding >> 16),
            (byte) (decoding >>> 24) };
      String encoding = Base64Codec.encodeToString(b, 3).replace('/', '_');
      String fullKey = encoding + key;
      // A combined string longer than 16 characters is refused, and nothing is stored.
      if(fullKey.length() > 16) {
         return false;
      }
      keyStore.setValue(fullKey, this);
      return true;
   }

   @Override
   public boolean accepts(String key, SearchResult result) {
      String signed = keyStore.getValue();
      // When the stored string has no password part, every key is accepted.
      return (signed.length() <= 6 || signed.substring(6).equals(key));
   }

   @Override
   public String getTitle() {
      if(keyStore.getValue().length() < 7) {
         return "";
      }
      return keyStore.getValue().substring(6);
   }

   @Override
   public String getSubtitle() {
      return "Password is stored in routing preset slot 100";
   }

   @Override
   public int getPriority() {
      return 10;
   }
}
