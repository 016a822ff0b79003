// Start example, the host's part: fills FML's mod list, asks the mixin config's plugin as Mixin
// does, then constructs the mod as FML does.
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.patch.hwarchivepatch.HwArchivePatch;
import java.io.InputStreamReader;
import java.util.Set;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.LoadingModList;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

public final class Start {
    public static void main(String[] modIds) throws Exception {
        LoadingModList.list = new LoadingModList(Set.of(modIds));
        FMLEnvironment.dist = Dist.CLIENT;
        JsonObject config = new JsonParser().parse(new InputStreamReader(Start.class.getResourceAsStream("/hw_archive_patch.mixins.json"))).getAsJsonObject();
        IMixinConfigPlugin plugin = (IMixinConfigPlugin) Class.forName(config.get("plugin").getAsString()).getConstructor().newInstance();
        String root = config.get("package").getAsString();
        plugin.onLoad(root);
        for (JsonElement mixin : config.getAsJsonArray("mixins")) {
            String name = root + "." + mixin.getAsString();
            // Only prints the plugin's verdict, without applying anything as Mixin would.
            System.out.println(name + (plugin.shouldApplyMixin(null, name) ? " applied" : " skipped"));
        }
        new HwArchivePatch();
    }
}
