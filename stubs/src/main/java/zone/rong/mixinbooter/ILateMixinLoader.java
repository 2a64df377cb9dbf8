// Replacement for MixinBooter's ILateMixinLoader: names mixin configs to load once mods are on the classpath.
package zone.rong.mixinbooter;

import java.util.List;

public interface ILateMixinLoader {
    List<String> getMixinConfigs();
}
