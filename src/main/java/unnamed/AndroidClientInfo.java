/*
 * Immutable value holder for twelve descriptive fields of an Android client: SDK level, device and
 * build identifiers, locale, country, carrier code and application build. Two instances are equal
 * when every field is equal. hashCode folds the fields together in declaration order, and toString
 * lists them all by name.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {
   public final Integer sdkVersion;
   public final String model;
   public final String hardware;
   public final String device;
   public final String product;
   public final String osBuild;
   public final String manufacturer;
   public final String fingerprint;
   public final String locale;
   public final String country;
   public final String mccMnc;
   public final String applicationBuild;

   /**
    * Stores each argument as given. equals, hashCode and toString read every field, and equals and
    * hashCode call methods on each one, so any null argument makes those two throw
    * NullPointerException.
    */
   public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
      this.sdkVersion = sdkVersion;
      this.model = model;
      this.hardware = hardware;
      this.device = device;
      this.product = product;
      this.osBuild = osBuild;
      this.manufacturer = manufacturer;
      this.fingerprint = fingerprint;
      this.locale = locale;
      this.country = country;
      this.mccMnc = mccMnc;
      this.applicationBuild = applicationBuild;
   }

   @Override
   public final boolean equals(Object other) {
      // Starts as true so that comparing an instance with itself returns at once, without checking
      // any fields.
      boolean result = true;
      if (other != this) {
         if (other instanceof AndroidClientInfo) {
            AndroidClientInfo info = (AndroidClientInfo)other;
            // All twelve fields must match. The && chain stops at the first mismatch. sdkVersion
            // is compared with Integer.equals, so it is compared by value rather than by identity.
            if (this.sdkVersion.equals(info.sdkVersion) && this.model.equals(info.model) && this.hardware.equals(info.hardware) && this.device.equals(info.device) && this.product.equals(info.product) && this.osBuild.equals(info.osBuild) && this.manufacturer.equals(info.manufacturer) && this.fingerprint.equals(info.fingerprint) && this.locale.equals(info.locale) && this.country.equals(info.country) && this.mccMnc.equals(info.mccMnc) && this.applicationBuild.equals(info.applicationBuild)) {
               return result;
            }
         }

         // Reached when other is null or of another type (instanceof is false for both) or when
         // any field differs.
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Starts from sdkVersion's hash XOR 1000003, then for each later field multiplies by 1000003
      // and XORs in that field's hash, with int overflow wrapping. For example, sdkVersion 29
      // gives a starting value of 29 ^ 1000003 = 1000030. Reordering the fields changes every
      // hash.
      return (((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003 ^ this.model.hashCode()) * 1000003 ^ this.hardware.hashCode()) * 1000003 ^ this.device.hashCode()) * 1000003 ^ this.product.hashCode()) * 1000003 ^ this.osBuild.hashCode()) * 1000003 ^ this.manufacturer.hashCode()) * 1000003 ^ this.fingerprint.hashCode()) * 1000003 ^ this.locale.hashCode()) * 1000003 ^ this.country.hashCode()) * 1000003 ^ this.mccMnc.hashCode()) * 1000003 ^ this.applicationBuild.hashCode();
   }

   @Override
   public final String toString() {
      // The value of applicationBuild and the closing brace are not appended here; they go to
      // StringFormat.format along with the builder.
      StringBuilder builder = (new StringBuilder()).append("AndroidClientInfo{sdkVersion=").append(this.sdkVersion).append(", model=").append(this.model).append(", hardware=").append(this.hardware).append(", device=").append(this.device).append(", product=").append(this.product).append(", osBuild=").append(this.osBuild).append(", manufacturer=").append(this.manufacturer).append(", fingerprint=").append(this.fingerprint).append(", locale=").append(this.locale).append(", country=").append(this.country).append(", mccMnc=").append(this.mccMnc).append(", applicationBuild=");
      String build = this.applicationBuild;
      return StringFormat.format(builder, build, "}");
   }
}
