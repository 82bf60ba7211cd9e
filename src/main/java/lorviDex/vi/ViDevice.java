/*
 * Describes the Vi console family. getFirmwares turns a model string into a section title and
 * returns the target tiers for that title, lowest first. The other overrides supply fixed
 * identifiers, a UDP discovery factory, the section titles and 24 mix choices. Each tier's
 * constructor writes the settings flags that ViEffectSetup reads later.
 */
package lorviDex.vi;

import java.util.ArrayList;
import java.util.List;

public final class ViDevice extends lorviDex.mixer8.AbstractMixer {

  public ViDevice() {
    super("Vi");
  }

  @Override
  public final int getId() {
    return 8;
  }

  @Override
  public final String getProtocol() {
    return "sc_vi";
  }

  @Override
  public final int getBrandId() {
    return 2;
  }

  @Override
  public final lorviDex.target.Target2[] getFirmwares(final String model) {
    // Only these exact model strings are renamed: "Soundcraft Vi6" becomes "Vi 4" and "Soundcraft
    // Vi3000" becomes "Vi 1000". Any other string, including "Vi 2000", passes through unchanged.
    // A null model throws NullPointerException.
    final String title =
        model.equals("Soundcraft Vi1") ? "Vi 1" :
          model.equals("Soundcraft Vi2") || model.equals("Soundcraft Vi4") || model.equals("Soundcraft Vi6") ? "Vi 4" :
            model.equals("Soundcraft Vi200") ? "Vi 200" :
              model.equals("Soundcraft Vi400") ? "Vi 400" :
                model.equals("Soundcraft Vi600") ? "Vi 600" :
                  model.equals("Soundcraft Vi1000") || model.equals("Soundcraft Vi2000") || model.equals("Soundcraft Vi3000") ? "Vi 1000" :
                    model.equals("Soundcraft Vi5000") || model.equals("Soundcraft Vi7000") ? "Vi 5000" :
                      model;

    // A title with no case, such as an unrecognised model, reaches the empty array at the end. "Vi
    // 2000" and "Vi 3000" match only when the model is already that title, because the renamed
    // Soundcraft strings land on "Vi 1000".
    switch (title) {
      case "Vi 1": {
        return new lorviDex.target.Target2[] {
            new ViEffectBase(mixer, title)
        };
      }
      case "Vi 2":
      case "Vi 4":
      case "Vi 6": {
        return new lorviDex.target.Target2[] {
            new ViDelayBase(mixer, title)
        };
      }
      // These titles get four tiers. Each later tier's constructor adds settings on top of the one
      // before, so the last tier carries fx, v645 and cues.
      case "Vi 200":
      case "Vi 400":
      case "Vi 600": {
        return new lorviDex.target.Target2[] {
            new ViDelayBase(mixer, title),
            new ViDelayLevel2(mixer, title),
            new ViDelayLevel3(mixer, title),
            new ViDelayLevel4(mixer, title)
        };
      }
      case "Vi 1000": {
        return new lorviDex.target.Target2[] {
            new ViEffectLevel1(mixer, title),
            new ViEffectLevel2(mixer, title),
            new ViEffectLevel3(mixer, title),
            new ViEffectLevel4(mixer, title)
        };
      }
      case "Vi 2000":
      case "Vi 3000": {
        return new lorviDex.target.Target2[] {
            new ViEffectAltBase(mixer, title),
            new ViEffectAltLevel2(mixer, title),
            new ViEffectAltLevel3(mixer, title),
            new ViEffectAltLevel4(mixer, title)
        };
      }
      case "Vi 5000":
      case "Vi 7000": {
        return new lorviDex.target.Target2[] {
            new ViChorusBase(mixer, title),
            new ViChorusLevel2(mixer, title),
            new ViChorusLevel3(mixer, title),
            new ViChorusLevel4(mixer, title)
        };
      }
    }
    return new lorviDex.target.Target2[0];
  }

  @Override
  public final lorviDex.discovery.AbstractDiscovery createDiscovery(final lorviDex.devson.DevsonObject devson) {
    final lorviDex.udp.UdpSessionFactory factory = new lorviDex.udp.UdpSessionFactory(devson);
    if (devson != null) {
      // The hiqnetAddr entry, or 1337 when it is absent, becomes the send limit; a null devson
      // skips this call.
      factory.setSendLimit(devson.getInt("hiqnetAddr", 1337));
    }
    return factory;
  }

  @Override
  public final lorviDex.version.VersionLike getProtocolMap(final String version) {
    return lorviDex.version.Version.parse(version, 3, 10);
  }

  @Override
  public final String[] getSections() {
    // Each title here is also a case in getFirmwares, so passing one as the model returns its tier
    // list.
    return new String[] {
        "Vi 1", "Vi 2", "Vi 4", "Vi 6",
        "Vi 200", "Vi 400", "Vi 600",
        "Vi 1000", "Vi 2000", "Vi 3000",
        "Vi 5000", "Vi 7000"
    };
  }

  @Override
  public final lorviDex.choice.ChoiceOption<String>[] getSectionStrings() {
    final List<lorviDex.choice.ChoiceOption<String>> sections = new ArrayList<>();
    for (int i = 1; i <= 24; i++) {
      // Option values are zero-based: i = 1 gives "Mix 1" with value 0, and i = 24 gives "Mix 24"
      // with value 23.
      sections.add(lorviDex.choice.ChoiceOption.of("Mix ".concat(String.valueOf(i)), i - 1));
    }
    return sections.toArray(new lorviDex.choice.ChoiceOption[0]);
  }

  @Override
  public final lorviDex.commands.CommandSet getCommands() {
    return new lorviDex.follow.FollowModeNames();
  }

  @Override
  public final String getKey() {
    return "vi";
  }

}
