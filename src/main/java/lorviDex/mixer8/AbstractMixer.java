package lorviDex.mixer8;

import lorviDex.sd2.SdDriver;
import lorviDex.dm3.Dm3Plugin;
import lorviDex.dm7.Dm7Definition;
import lorviDex.target.Target2;
import lorviDex.allenheath.AllenHeathBrand;
import lorviDex.mxrplugin.MixerFactory;
import lorviDex.dl.device.MackieDlDriver;
import lorviDex.hd.HdDescriptor;
import lorviDex.processor.ProcessorBase;
import lorviDex.soundcraftconsole.SoundcraftConsole;
import lorviDex.vi.ViDevice;
import lorviDex.ui2.UiPlugin;
import lorviDex.sldevice.StudioLiveIIIDevice;
import lorviDex.touchmix.TouchMixModel;
import lorviDex.tribeconsole.TribeConsole;
import lorviDex.wing.WingDefinition;
import lorviDex.version.VersionLike;
import lorviDex.xair.XAirDevice;
import lorviDex.yamahadesk.YamahaDesk;

/**
 * Base for mixer models: keeps the display name and resolves the brand by id. The field mixer
 * starts as this and can be replaced by setMixer.
 */
public abstract class AbstractMixer implements Mixer {
    public final String name;
    /** reference to the mixer plugin */
    protected Mixer mixer = this;

    /** Whether the model needs a paid licence; false unless a model says so. */
    protected boolean paid;

    public AbstractMixer(String name) {
        this.name = name;
    }

    /** Whether the model needs a paid licence (see {@link #paid}). */
    public boolean isPaid() {
        return paid;
    }

    /** The icon of the model: the icon named after its key. */
    public String getIcon() {
        return getKey();
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final lorviDex.mixer8.Brand getBrand() {
        // A fresh registry is built on every call, so each lookup constructs every model of every
        // brand.
        BrandRegistry registry = createBrands();
        int brandId = getBrandId();
        for (Brand brand : registry.brands) {
            if (brand.id == brandId) return brand;
        }
        // Null when no brand in the registry carries the id from getBrandId.
        return null;
    }

    protected abstract int getBrandId();

    public final void setMixer(ProcessorBase mixer) {
        this.mixer = mixer;
    }

    /**
     * Select a matching firmware for this model
     * @param firmwares firmware targets to match against
     * @param version the current protocol version
     * @return the best target suited for the device
     */
    public static Target2 selectFirmware(Target2[] firmwares, VersionLike version) throws FirmwareUnsupportedException, FirmwareTooNewException, FirmwareTooOldException {
        // take the first firmware whose versions match or lie on one side of the version
        // Remember the last firmware rejected for each reason; they decide which exception is
        // thrown once the loop ends.
        Target2 unsupported = null;
        Target2 tooOld = null;
        Target2 tooNew = null;
        for (Target2 firmware : firmwares) {
            try {
                // The firmware object is modified here: its version field is set to the device
                // version before its versions are compared.
                firmware.version = version;
                // get the versions for this firmware
                VersionLike[] versions = firmware.getVersions();
                int sign = 0;
                for (VersionLike firmwareVersion : versions) {
                    int signum = firmwareVersion.compareTo(version);
                    if (signum == 0) {
                        return firmware;
                    }
                    // The first non-zero comparison sets the direction. A later comparison
                    // pointing the other way means the device version falls between this
                    // firmware's versions.
                    if (sign == 0) sign = signum;
                    else if (sign != signum) {
                        // versions lie on both sides of the version - unsupported
                        throw new FirmwareUnsupportedException(firmware);
                    }
                }
                // A sign of 1 means every listed version compared greater than the device version.
                // The exact value 1 is required, so compareTo must return -1, 0 or 1.
                if (sign == 1) {
                    throw new FirmwareTooNewException();
                } else if (sign == -1) {
                    throw new FirmwareTooOldException();
                }
                // no versions to compare against
                return firmware;
            } catch (FirmwareUnsupportedException e) {
                unsupported = firmware;
            } catch (FirmwareTooOldException fol) {
                tooOld = firmware;
            } catch (FirmwareTooNewException fnl) {
                tooNew = firmware;
            }
        }
        // An in-between mismatch takes precedence over the too-old or too-new results.
        if (unsupported != null) {
            // indicate some firmware was available but had no match
            throw new FirmwareUnsupportedException(unsupported);
        }
        if (tooOld != null && tooNew == null) {
            // every rejecting firmware found the version too old
            throw new FirmwareTooOldException();
        }
        if (tooOld == null && tooNew != null) {
            // every rejecting firmware found the version too new
            throw new FirmwareTooNewException();
        }
        // if it exceeds in both directions we have to decide
        if (tooNew != null) {
            // is our version range theoretically above or below?
            VersionLike[] newFw = tooNew.getVersions();
            // Assumes getVersions is ordered from oldest to newest and is not empty; an empty
            // array would throw ArrayIndexOutOfBoundsException here.
            VersionLike latest = newFw[newFw.length - 1];
            VersionLike[] oldFw = tooOld.getVersions();
            VersionLike oldest = oldFw[0];
            int[] lat = latest.differenceFrom(version);
            int[] old = oldest.differenceFrom(version);
            // Compares component by component, and the first component that differs decides.
            // Example: old diff {1,2} and latest diff {1,5} give 2 < 5, so tooOld is reported.
            for (int i = 0; i < lat.length; i++) {
                int oldComponent = old[i];
                int latestComponent = lat[i];
                if (oldComponent != latestComponent) {
                    // this difference acts as determinant of proximity
                    if (oldComponent < latestComponent) {
                        throw new FirmwareUnsupportedException(tooOld);
                    } else {
                        throw new FirmwareUnsupportedException(tooNew);
                    }
                }
            }
            // When both differences are equal in every component, tooOld is reported.
            throw new FirmwareUnsupportedException(tooOld);
        }
        // reached only when no firmware was given
        throw new FirmwareTooNewException();
    }

    /** Creates a list of brands supported by this application */
    public static BrandRegistry createBrands() {
        // Brand ids are 0 to 9 and must be unique, because getBrand matches on id. The order of
        // the array is the order the brands are listed in.
        Brand musicTribe = new Brand("Music Tribe", 0, new AbstractMixer[] {
                new TribeConsole(),
                new XAirDevice(),
                new WingDefinition(),
        });
        Brand midas = new Brand("Midas", 4, new AbstractMixer[] {
                new HdDescriptor(),
        });
        Brand allenAndHeath = new AllenHeathBrand();
        Brand soundCraft = new Brand("Soundcraft", 2, new AbstractMixer[]{
                new SoundcraftConsole(),
                new ViDevice(),
                new UiPlugin(),
        });
        Brand mackie = new Brand("Mackie", 3, new AbstractMixer[]{
                new MackieDlDriver(),
        });
        Brand yamaha = new Brand("Yamaha", 5, new AbstractMixer[]{
                new Dm3Plugin(),
                new Dm7Definition(),
                new YamahaDesk(),
        });
        Brand presonus = new Brand("Presonus", 6, new AbstractMixer[]{
                new StudioLiveIIIDevice(),
        });
        Brand qsc = new Brand("QSC", 7, new AbstractMixer[]{
                new TouchMixModel(),
        });
        Brand digico = new Brand("Digico", 8, new AbstractMixer[]{
                new SdDriver(),
        });
        // Digico and Unknown are the only brands marked preferred and beta.
        digico.preferred = true;
        digico.beta = true;
        Brand unknown = new Brand("Unknown", 9, new AbstractMixer[]{
                new MixerFactory(),
        });
        unknown.preferred = true;
        unknown.beta = true;
        return new BrandRegistry(new Brand[]{
                musicTribe,
                midas,
                allenAndHeath,
                soundCraft,
                mackie,
                yamaha,
                presonus,
                qsc,
                digico,
                unknown
        });
    }

}
