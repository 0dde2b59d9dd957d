// Stand-in for Forge (not the real Forge): the host that does the game's part: loads the @Mod class, fires
// the registry and setup events, loads the mod's data, makes a server, a client and a player, and runs
// commands (one a line from standard input, or through the static API run(...)).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private Host() {}

    /** One command: its arguments after the command word. */
    @FunctionalInterface
    public interface Command { void run(String[] args) throws Exception; }

    /** Every command by its word; add new ones with COMMANDS.put. */
    public static final Map<String, Command> COMMANDS = new LinkedHashMap<>();

    /** The registry events, in the order the host fires them. */
    public static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(
            Registries.SOUND_EVENT, Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
            Registries.CREATIVE_MODE_TAB, ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, Registries.FEATURE);

    /** The loaded global loot modifiers, by id, in the order global_loot_modifiers.json lists them. */
    public static final Map<ResourceLocation, IGlobalLootModifier> LOOT_MODIFIERS = new LinkedHashMap<>();
    /** The loaded advancements (file contents), by id. */
    public static final Map<ResourceLocation, JsonObject> ADVANCEMENTS = new TreeMap<>();
    /** Block-entity renderers made on the first frame that needs them. */
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new LinkedHashMap<>();

    private static Class<?> modClass;
    private static String modId;
    private static boolean quit;
    private static double lastMouseX, lastMouseY;
    private static GuiGraphics lastScreenFrame;
    private static Screen lastScreenFrameOf;
    private static int frames;

    // =========================================================================================
    // Start
    // =========================================================================================

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: standin.Host <@Mod class>  (commands on standard input)");
            System.exit(2);
        }
        start(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!quit && (line = in.readLine()) != null) run(line);
        System.out.flush();
        System.exit(0);
    }

    /**
     * Loads the mod (once per process: the registries keep what it registered) and makes a fresh
     * server, client level and player "Steve". Returns the lines printed while doing so.
     */
    public static synchronized List<String> start(String modClassName) {
        int from = Out.LINES.size();
        try {
            if (modClass == null) loadMod(modClassName);
            else if (!modClass.getName().equals(modClassName))
                throw new IllegalStateException("Host already loaded " + modClass.getName());
            newWorld();
        } catch (Exception e) {
            throw new RuntimeException("Host failed to start " + modClassName, e);
        }
        return linesSince(from);
    }

    /** Runs one command line; returns the lines it printed. */
    public static synchronized List<String> run(String commandLine) {
        int from = Out.LINES.size();
        String line = commandLine.strip();
        if (line.isEmpty() || line.startsWith("#")) return linesSince(from);
        String[] words = line.split("\\s+");
        String word = words[0].toLowerCase(Locale.ROOT);
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        if (word.equals("type")) args = new String[] { line.length() > 4 ? line.substring(4).strip() : "" };
        Command c = COMMANDS.get(word);
        if (c == null) {
            Out.print("log", "unknown command: " + word + " (commands: " + String.join(", ", COMMANDS.keySet()) + ")");
            return linesSince(from);
        }
        try {
            c.run(args);
        } catch (UsageException e) {
            Out.print("log", e.getMessage());
        } catch (Throwable t) {
            Out.print("log", "error in '" + line + "': " + t);
            t.printStackTrace();
        }
        return linesSince(from);
    }

    /** Runs several command lines; returns everything they printed. */
    public static List<String> runAll(String... commandLines) {
        List<String> out = new ArrayList<>();
        for (String l : commandLines) out.addAll(run(l));
        return out;
    }

    private static List<String> linesSince(int from) {
        synchronized (Out.LINES) {
            return new ArrayList<>(Out.LINES.subList(Math.min(from, Out.LINES.size()), Out.LINES.size()));
        }
    }

    /** A wrong command line: printed as [log] without a stack trace. */
    public static final class UsageException extends RuntimeException {
        public UsageException(String message) { super(message); }
    }

    // =========================================================================================
    // Loading the mod
    // =========================================================================================

    private static void loadMod(String modClassName) throws Exception {
        Class<?> cls = Class.forName(modClassName, false, Host.class.getClassLoader());
        Mod mod = cls.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClassName + " has no @Mod annotation");
        modId = mod.value();

        // 1. Vanilla content, the mod bus and loading context, the mod itself, its event subscribers.
        Game.bootstrap();
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        IEventBus modBus = FMLJavaModLoadingContext.begin().getModEventBus();
        cls.getDeclaredConstructor().newInstance();
        modClass = cls;
        for (String name : modClassNames()) {
            if (!hasSubscriberAnnotation(name)) continue;
            Class<?> sub = Class.forName(name, true, cls.getClassLoader());
            Mod.EventBusSubscriber ann = sub.getAnnotation(Mod.EventBusSubscriber.class);
            if (ann == null) continue;
            if (!ann.modid().isEmpty() && !ann.modid().equals(modId)) continue;
            if (!List.of(ann.value()).contains(Dist.CLIENT)) continue;
            ann.bus().bus().get().register(sub);
        }

        // 2. Registry events, setup, renderers, creative tab contents.
        for (ResourceKey<? extends Registry<?>> key : REGISTRY_ORDER) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            ForgeRegistry<?> reg = ForgeRegistries.byKey((ResourceKey) key);
            // Only the seven registries in REGISTRY_ORDER get a RegisterEvent here, and each gets
            // one only when byKey resolves it; Forge fires one for every registry.
            if (reg != null) modBus.post(new RegisterEvent(key, reg));
        }
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runQueuedWork();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runQueuedWork();
        modBus.post(new EntityRenderersEvent.RegisterRenderers());

        // 3. Data, then what was registered.
        loadAdvancements();
        loadLootModifiers();
        printRegistered(modBus);
    }

    /** The class names in the directory or jar that holds the @Mod class. */
    private static List<String> modClassNames() throws IOException {
        List<String> names = new ArrayList<>();
        for (String res : modResources("")) {
            if (res.endsWith(".class") && !res.endsWith("module-info.class"))
                names.add(res.substring(0, res.length() - 6).replace('/', '.'));
        }
        return names;
    }

    private static boolean hasSubscriberAnnotation(String className) throws IOException {
        try (InputStream in = modClass.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            if (in == null) return false;
            // Decoding as ISO-8859-1 maps each byte to one char, so this finds the annotation's
            // type descriptor byte for byte without loading the class; Forge reads subscribers
            // from its annotation scan data instead.
            String bytes = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            return bytes.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;");
        }
    }

    /** Paths (with '/') of every file under a prefix in the mod's class-path root, sorted. */
    private static List<String> modResources(String prefix) throws IOException {
        List<String> out = new ArrayList<>();
        URL loc = modClass.getProtectionDomain().getCodeSource().getLocation();
        Path root;
        try { root = Path.of(loc.toURI()); } catch (URISyntaxException e) { throw new IOException(e); }
        if (Files.isDirectory(root)) {
            Path base = root.resolve(prefix);
            if (!Files.isDirectory(base)) return out;
            try (Stream<Path> s = Files.walk(base)) {
                s.filter(Files::isRegularFile).forEach(p -> out.add(root.relativize(p).toString().replace('\\', '/')));
            }
        } else {
            try (ZipFile zip = new ZipFile(root.toFile())) {
                zip.stream().map(ZipEntry::getName).filter(n -> !n.endsWith("/") && n.startsWith(prefix)).forEach(out::add);
            }
        }
        out.sort(null);
        return out;
    }

    private static JsonElement readJson(String path) throws IOException {
        try (InputStream in = modClass.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    private static void loadAdvancements() throws IOException {
        String prefix = "data/" + modId + "/advancements/";
        for (String path : modResources(prefix)) {
            if (!path.endsWith(".json")) continue;
            ResourceLocation id = new ResourceLocation(modId, path.substring(prefix.length(), path.length() - 5));
            JsonElement json = readJson(path);
            if (!(json instanceof JsonObject obj)) {
                Out.print("log", "advancement " + id + " is not a JSON object");
                continue;
            }
            // Only the raw JSON is kept and nothing is parsed into an advancement as the game
            // does, so an unknown trigger shows up only as text in describeAdvancement's line.
            ADVANCEMENTS.put(id, obj);
        }
    }

    private static void loadLootModifiers() throws IOException {
        JsonElement global = readJson("data/forge/loot_modifiers/global_loot_modifiers.json");
        if (global == null) return;
        // Only the mod's own copy of this file is read, once at load, with no merging across data
        // packs and no handling of its replace flag, as Forge's loot modifier loader does.
        for (JsonElement e : global.getAsJsonObject().getAsJsonArray("entries")) {
            ResourceLocation id = new ResourceLocation(e.getAsString());
            String file = "data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json";
            JsonElement json = readJson(file);
            if (json == null) {
                Out.print("log", "loot modifier " + id + ": missing " + file);
                continue;
            }
            try {
                ResourceLocation type = new ResourceLocation(json.getAsJsonObject().get("type").getAsString());
                Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(type);
                if (codec == null) throw new IllegalArgumentException("unknown type " + type);
                LOOT_MODIFIERS.put(id, codec.decodeJson(json));
            } catch (RuntimeException ex) {
                Out.print("log", "loot modifier " + id + " could not be decoded: " + ex.getMessage());
            }
        }
    }

    private static boolean ours(ResourceLocation id) { return id != null && id.m_135827_().equals(modId); }

    private static void printRegistered(IEventBus modBus) {
        for (var e : BuiltInRegistries.SOUND_EVENT.entries().entrySet())
            if (ours(e.getKey())) Out.print("registered", "sound " + e.getKey());
        for (var e : BuiltInRegistries.BLOCK.entries().entrySet())
            if (ours(e.getKey())) Out.print("registered", "block " + e.getKey());
        for (var e : BuiltInRegistries.ITEM.entries().entrySet())
            if (ours(e.getKey())) Out.print("registered", "item " + e.getKey());
        for (var e : BuiltInRegistries.BLOCK_ENTITY_TYPE.entries().entrySet())
            if (ours(e.getKey())) Out.print("registered", "block entity type " + e.getKey());
        for (var e : EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.keySet())
            Out.print("registered", "block entity renderer " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(e));
        for (var e : BuiltInRegistries.FEATURE.entries().entrySet())
            if (ours(e.getKey())) Out.print("registered", "feature " + e.getKey());
        for (var e : ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getKeys())
            if (ours(e)) Out.print("registered", "loot modifier serializer " + e);
        for (var e : LOOT_MODIFIERS.entrySet())
            Out.print("registered", "loot modifier " + e.getKey() + " " + e.getValue().getClass().getSimpleName());
        for (var e : BuiltInRegistries.CREATIVE_MODE_TAB.entries().entrySet()) {
            if (!ours(e.getKey())) continue;
            CreativeModeTab tab = e.getValue();
            // The event here is built without a tab and posted once for each of the mod's tabs, so
            // a listener cannot tell which tab is being filled; Forge's event names the tab.
            modBus.post(new BuildCreativeModeTabContentsEvent());
            List<ItemStack> items = tab.getDisplayItems();
            Out.print("registered", "tab " + e.getKey() + " \"" + tab.getTitle().getString() + "\" icon " + stackText(tab.getIcon())
                    + ", " + items.size() + " entries");
            for (int i = 0; i < items.size(); i++)
                Out.print("registered", "tab " + e.getKey() + " #" + (i + 1) + " " + stackText(items.get(i)));
        }
        for (SimpleChannel ch : NetworkRegistry.CHANNELS.values())
            for (SimpleChannel.MessageType<?> m : ch.messageTypes())
                Out.print("registered", "packet " + ch.getName() + " #" + m.index + " " + m.type.getSimpleName()
                        + (m.direction.isPresent() ? " " + m.direction.get() : ""));
        for (ResourceLocation id : CriteriaTriggers.ids())
            if (ours(id)) Out.print("registered", "trigger " + id);
        for (var e : ADVANCEMENTS.entrySet())
            Out.print("registered", "advancement " + e.getKey() + " " + describeAdvancement(e.getValue()));
    }

    /** "title / parent / criteria: name=trigger, ..." from an advancement file. */
    private static String describeAdvancement(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        if (a.has("display") && a.getAsJsonObject("display").has("title")) {
            JsonElement t = a.getAsJsonObject("display").get("title");
            sb.append('"').append(t.isJsonObject() && t.getAsJsonObject().has("translate")
                    ? t.getAsJsonObject().get("translate").getAsString()
                    : t.isJsonObject() && t.getAsJsonObject().has("text") ? t.getAsJsonObject().get("text").getAsString()
                    : t.isJsonPrimitive() ? t.getAsString() : t.toString()).append('"');
        }
        if (a.has("parent")) sb.append(" parent ").append(a.get("parent").getAsString());
        if (a.has("criteria")) {
            List<String> crit = new ArrayList<>();
            for (var c : a.getAsJsonObject("criteria").entrySet()) {
                String trigger = c.getValue().isJsonObject() && c.getValue().getAsJsonObject().has("trigger")
                        ? c.getValue().getAsJsonObject().get("trigger").getAsString() : "?";
                boolean known = CriteriaTriggers.ids().contains(new ResourceLocation(trigger));
                crit.add(c.getKey() + "=" + trigger + (known ? "" : " (unknown trigger)"));
            }
            sb.append(" criteria ").append(String.join(", ", crit));
        }
        return sb.toString().strip();
    }

    // =========================================================================================
    // World: server, client, players
    // =========================================================================================

    private static void newWorld() {
        Game.server = new MinecraftServer();
        Minecraft mc = Minecraft.m_91087_();
        mc.screen = null;
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = null;
        quit = false;
        frames = 0;
        lastScreenFrame = null;
        lastScreenFrameOf = null;
        lastHudFrame = null;
        lastBlockEntityFrame.clear();
        lastMouseX = lastMouseY = 0;
        mc.mouseX = mc.mouseY = 0;
        RENDERERS.clear();
        switchPlayer("Steve");
    }

    public static ServerLevel serverLevel() { return Game.server.m_129783_(); }

    public static ClientLevel clientLevel() { return Minecraft.m_91087_().f_91073_; }

    public static LocalPlayer clientPlayer() { return Game.clientPlayer(); }

    /** The server player this client plays. */
    public static ServerPlayer serverPlayer() { return Game.serverPlayerOf(clientPlayer()); }

    /** Joins as a player (made on first use) and makes the client play them. */
    public static void switchPlayer(String name) {
        ServerPlayer sp = null;
        for (ServerPlayer p : Game.server.m_6846_().m_11314_())
            if (p.m_36316_().getName().equals(name)) sp = p;
        boolean joined = sp == null;
        if (sp == null) {
            sp = Game.server.addPlayer(name);
            sp.setPos(0.5, 64, 0.5);
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.screen != null) mc.m_91152_(null);
        LocalPlayer lp = new LocalPlayer(mc.f_91073_, sp.m_36316_());
        lp.setPos(sp.getX(), sp.getY(), sp.getZ());
        lp.setShiftKeyDown(sp.m_6144_());
        mc.f_91073_.addPlayer(lp);
        mc.f_91074_ = lp;
        Game.syncClient();
        Out.print("log", (joined ? "joined as " : "playing as ") + name);
    }

    // =========================================================================================
    // Commands
    // =========================================================================================

    static {
        COMMANDS.put("player", a -> switchPlayer(arg(a, 0, "player NAME")));
        COMMANDS.put("give", Host::give);
        COMMANDS.put("hold", Host::hold);
        COMMANDS.put("inv", a -> printInventory());
        COMMANDS.put("drop", a -> dropHeld());
        COMMANDS.put("place", Host::place);
        COMMANDS.put("break", Host::breakBlock);
        COMMANDS.put("block", Host::printBlock);
        COMMANDS.put("sneak", Host::sneak);
        COMMANDS.put("use", Host::useBlock);
        COMMANDS.put("useitem", a -> useItem());
        COMMANDS.put("tooltip", a -> tooltip());
        COMMANDS.put("click", a -> mouse(a, "click"));
        COMMANDS.put("release", a -> mouse(a, "release"));
        COMMANDS.put("drag", a -> mouse(a, "drag"));
        COMMANDS.put("scroll", a -> mouse(a, "scroll"));
        COMMANDS.put("key", Host::key);
        COMMANDS.put("type", Host::type);
        COMMANDS.put("esc", a -> key(new String[] { "escape" }));
        COMMANDS.put("frame", a -> frame(a.length > 0 ? intArg(a, 0, "frame [N]") : 1));
        COMMANDS.put("screen", a -> printScreen());
        COMMANDS.put("texture", Host::texture);
        COMMANDS.put("structure", Host::structure);
        COMMANDS.put("loot", Host::loot);
        COMMANDS.put("gamemode", Host::gamemode);
        COMMANDS.put("quit", a -> quit = true);
    }

    private static String arg(String[] a, int i, String usage) {
        if (i >= a.length) throw new UsageException("usage: " + usage);
        return a[i];
    }

    private static int intArg(String[] a, int i, String usage) {
        try { return Integer.parseInt(arg(a, i, usage)); }
        catch (NumberFormatException e) { throw new UsageException("usage: " + usage); }
    }

    private static BlockPos posArg(String[] a, int i, String usage) {
        return new BlockPos(intArg(a, i, usage), intArg(a, i + 1, usage), intArg(a, i + 2, usage));
    }

    private static ResourceLocation idArg(String s) {
        ResourceLocation id = ResourceLocation.tryParse(s);
        if (id == null) throw new UsageException("not an id: " + s);
        return id;
    }

    private static Item itemArg(String s) {
        ResourceLocation id = idArg(s);
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null) throw new UsageException("unknown item " + id);
        return item;
    }

    private static Block blockArg(String s) {
        ResourceLocation id = idArg(s);
        Block block = BuiltInRegistries.BLOCK.get(id);
        if (block == null) throw new UsageException("unknown block " + id);
        return block;
    }

    private static String pos(BlockPos p) { return p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_(); }

    // ---- inventory ---------------------------------------------------------------------------

    private static void give(String[] a) {
        String usage = "give ITEM [COUNT]";
        Item item = itemArg(arg(a, 0, usage));
        int count = a.length > 1 ? intArg(a, 1, usage) : 1;
        ServerPlayer sp = serverPlayer();
        ItemStack stack = new ItemStack(item, count);
        Out.print("inv", "gave " + stackText(stack) + " to " + sp.m_36316_().getName());
        Game.give(sp, stack);
    }

    private static void hold(String[] a) {
        int slot = intArg(a, 0, "hold SLOT (0-8)");
        if (slot < 0 || slot > 8) throw new UsageException("usage: hold SLOT (0-8)");
        Game.select(serverPlayer(), slot);
        Out.print("inv", "holding slot " + slot + ": " + stackText(clientPlayer().m_150109_().m_8020_(slot)));
    }

    /** Throws the held stack away (the Q key). */
    private static void dropHeld() {
        ServerPlayer sp = serverPlayer();
        ItemStack s = sp.m_150109_().getSelected();
        // The whole held stack is thrown, as Ctrl+Q does in the game; plain Q throws a single
        // item.
        sp.m_150109_().set(sp.m_150109_().selected, ItemStack.f_41583_);
        sp.m_36176_(s, false);
        Game.syncClient();
    }

    private static void printInventory() {
        Inventory inv = clientPlayer().m_150109_();
        int shown = 0;
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_41619_()) continue;
            String where = i < 36 ? "slot " + i : i < 40 ? "armor " + (i - 36) : "offhand";
            Out.print("inv", where + ": " + stackText(s) + (i == inv.selected ? " (held)" : ""));
            shown++;
        }
        if (shown == 0) Out.print("inv", "empty");
        Out.print("inv", "selected slot " + inv.selected);
    }

    /** The held item's tooltip as the game shows it: its name, then the item's hover lines. */
    private static void tooltip() {
        ItemStack s = clientPlayer().m_150109_().getSelected();
        if (s.m_41619_()) { Out.print("tooltip", "empty hand"); return; }
        List<net.minecraft.network.chat.Component> lines = new ArrayList<>(List.of(s.m_41786_()));
        // Only the name and the item's appendHoverText lines appear; the game's full tooltip also
        // adds lines such as enchantments and attribute modifiers.
        s.m_41720_().m_7373_(s, clientLevel(), lines, net.minecraft.world.item.TooltipFlag.NORMAL);
        for (var l : lines) Out.print("tooltip", l.getString());
    }

    private static void gamemode(String[] a) {
        String m = arg(a, 0, "gamemode creative|survival");
        if (!m.equals("creative") && !m.equals("survival")) throw new UsageException("usage: gamemode creative|survival");
        serverPlayer().setCreative(m.equals("creative"));
        clientPlayer().setCreative(m.equals("creative"));
        Out.print("log", "game mode " + m);
    }

    /** "COUNT id {tag}" for a stack, or "empty". */
    public static String stackText(ItemStack s) {
        if (s == null || s.m_41619_()) return "empty";
        String t = s.m_41613_() + " " + BuiltInRegistries.ITEM.getKey(s.m_41720_());
        if (s.m_41783_() != null) t += " " + s.m_41783_();
        return t;
    }

    // ---- blocks ------------------------------------------------------------------------------

    private static void place(String[] a) {
        String usage = "place BLOCK X Y Z [FACING]";
        Block block = blockArg(arg(a, 0, usage));
        BlockPos pos = posArg(a, 1, usage);
        Direction facing = null;
        if (a.length > 4) {
            facing = Direction.m_122402_(a[4].toLowerCase(Locale.ROOT));
            if (facing == null || facing.m_122434_() == Direction.Axis.Y) throw new UsageException("FACING is north, south, east or west");
        }
        ServerPlayer sp = serverPlayer();
        InteractionResult r = Game.place(sp, block, pos, facing);
        if (r.consumesAction()) Out.print("block", "placed " + serverLevel().m_8055_(pos) + " at " + pos(pos));
        else Out.print("block", "cannot place " + BuiltInRegistries.BLOCK.getKey(block) + " at " + pos(pos)
                + " (there: " + serverLevel().m_8055_(pos) + ")");
    }

    private static void breakBlock(String[] a) {
        BlockPos pos = posArg(a, 0, "break X Y Z");
        BlockState state = serverLevel().m_8055_(pos);
        if (Game.breakBlock(serverPlayer(), pos)) Out.print("block", "broke " + state + " at " + pos(pos));
        else Out.print("block", "nothing to break at " + pos(pos));
    }

    private static void printBlock(String[] a) {
        BlockPos pos = posArg(a, 0, "block X Y Z");
        BlockState st = serverLevel().m_8055_(pos);
        Out.print("block", pos(pos) + ": " + st);
        BlockEntity be = serverLevel().m_7702_(pos);
        if (be != null) Out.print("block", pos(pos) + " entity: " + be.saveTag());
        if (st.getLightEmission() > 0) Out.print("block", pos(pos) + " light: " + st.getLightEmission());
        BlockState cst = clientLevel().m_8055_(pos);
        if (!cst.equals(st)) Out.print("block", pos(pos) + " on the client: " + cst);
    }

    private static void sneak(String[] a) {
        String v = arg(a, 0, "sneak on|off");
        boolean on = v.equalsIgnoreCase("on") || v.equalsIgnoreCase("true");
        Game.setSneaking(serverPlayer(), on);
        Out.print("log", "sneaking " + (on ? "on" : "off"));
    }

    // ---- right-click -------------------------------------------------------------------------

    /** Right-click a block (its top face): the client side, then the server side. */
    private static void useBlock(String[] a) {
        BlockPos pos = posArg(a, 0, "use X Y Z");
        InteractionResult r = Game.useBlock(serverPlayer(), pos, Direction.UP);
        if (r == InteractionResult.PASS) Out.print("log", "nothing happened");
    }

    /** Right-click the air with what is held (held to the end of its use time). */
    private static void useItem() {
        InteractionResult r = Game.useItem(serverPlayer());
        if (r == InteractionResult.PASS) Out.print("log", "nothing happened");
    }

    // ---- GUI input ---------------------------------------------------------------------------

    private static Screen screenOrComplain() {
        Screen s = Minecraft.m_91087_().screen;
        if (s == null) throw new UsageException("no screen is open");
        return s;
    }

    /**
     * Mouse input at X Y. As with a real cursor, the pointer first moves there and the screen draws
     * a frame with the new position (so hover state is current), then the button/scroll event is sent;
     * a drag sends the movement with the button held.
     */
    private static void mouse(String[] a, String what) {
        Screen s = screenOrComplain();
        String usage = switch (what) {
            case "click" -> "click X Y [BUTTON]";
            case "release" -> "release X Y [BUTTON]";
            case "drag" -> "drag X Y [BUTTON]";
            default -> "scroll X Y AMOUNT";
        };
        double x, y;
        try {
            x = Double.parseDouble(arg(a, 0, usage));
            y = Double.parseDouble(arg(a, 1, usage));
        } catch (NumberFormatException e) {
            throw new UsageException("usage: " + usage);
        }
        int button = a.length > 2 && !what.equals("scroll") ? Integer.parseInt(a[2]) : 0;
        boolean handled;
        if (what.equals("drag")) {
            double dx = x - lastMouseX, dy = y - lastMouseY;
            handled = s.m_7979_(x, y, button, dx, dy);
            moveMouse(x, y);
        } else {
            moveMouse(x, y);
            if (Minecraft.m_91087_().screen != s) return;
            handled = switch (what) {
                case "click" -> s.m_6375_(x, y, button);
                case "release" -> s.m_6348_(x, y, button);
                default -> s.m_6050_(x, y, Double.parseDouble(arg(a, 2, usage)));
            };
        }
        if (!handled) Out.print("log", what + " at " + Out.num(x) + " " + Out.num(y) + " not handled");
    }

    /** Moves the pointer; when it moved, the open screen draws one frame at the new position (no tick). */
    private static void moveMouse(double x, double y) {
        Minecraft mc = Minecraft.m_91087_();
        boolean moved = x != lastMouseX || y != lastMouseY || lastScreenFrameOf != mc.screen;
        lastMouseX = x; lastMouseY = y;
        mc.mouseX = x; mc.mouseY = y;
        // The screen's mouseMoved is never called here, so hover state comes only from this extra
        // frame drawn at the new position.
        if (moved && mc.screen != null) renderScreen(mc);
    }

    private static void key(String[] a) {
        String k = arg(a, 0, "key [ctrl+]NAME|CODE");
        boolean ctrl = k.toLowerCase(Locale.ROOT).startsWith("ctrl+");
        int code = keyCode(ctrl ? k.substring(5) : k), mods = ctrl ? 2 : 0; // GLFW_MOD_CONTROL
        Screen s = screenOrComplain();
        Screen.setControlDown(ctrl);
        try {
            // Press and release are sent back to back with scancode 0, and Ctrl comes from
            // Screen.setControlDown, whereas in the game Screen.hasControlDown reads the
            // keyboard's state.
            boolean handled = s.m_7933_(code, 0, mods);
            if (Minecraft.m_91087_().screen == s) s.m_7920_(code, 0, mods);
            if (!handled) Out.print("log", "key " + k + " not handled");
        } finally {
            Screen.setControlDown(false);
        }
    }

    /**
     * A GLFW key code from a number or a name such as "enter", "a", "left", "f1" (the key command
     * also takes "ctrl+NAME": Ctrl is held while that key is pressed). (The GLFW class
     * itself is not touched: initialising it needs the native library.)
     */
    public static int keyCode(String k) {
        if (k.matches("-?\\d+")) return Integer.parseInt(k);
        String n = k.toUpperCase(Locale.ROOT);
        if (n.length() == 1 && ((n.charAt(0) >= 'A' && n.charAt(0) <= 'Z') || (n.charAt(0) >= '0' && n.charAt(0) <= '9')))
            return n.charAt(0);
        if (n.matches("F([1-9]|1[0-2])")) return 290 + Integer.parseInt(n.substring(1)) - 1;
        Integer code = KEYS.get(n);
        if (code == null) throw new UsageException("unknown key " + k + " (names: " + String.join(", ", KEYS.keySet()) + ", A-Z, 0-9, F1-F12)");
        return code;
    }

    /** GLFW key codes by name. */
    private static final Map<String, Integer> KEYS = new LinkedHashMap<>();
    static {
        Object[] table = {
            "SPACE", 32, "APOSTROPHE", 39, "COMMA", 44, "MINUS", 45, "PERIOD", 46, "SLASH", 47, "SEMICOLON", 59,
            "EQUAL", 61, "LEFT_BRACKET", 91, "BACKSLASH", 92, "RIGHT_BRACKET", 93, "GRAVE_ACCENT", 96,
            "ESCAPE", 256, "ESC", 256, "ENTER", 257, "RETURN", 257, "TAB", 258, "BACKSPACE", 259, "INSERT", 260,
            "DELETE", 261, "DEL", 261, "RIGHT", 262, "LEFT", 263, "DOWN", 264, "UP", 265, "PAGE_UP", 266,
            "PAGE_DOWN", 267, "HOME", 268, "END", 269, "KP_ENTER", 335, "LEFT_SHIFT", 340, "LEFT_CONTROL", 341,
            "LEFT_ALT", 342, "RIGHT_SHIFT", 344, "RIGHT_CONTROL", 345, "RIGHT_ALT", 346,
        };
        for (int i = 0; i < table.length; i += 2) KEYS.put((String) table[i], (Integer) table[i + 1]);
    }

    private static void type(String[] a) {
        Screen s = screenOrComplain();
        String text = a.length > 0 ? a[0] : "";
        for (char c : text.toCharArray()) {
            if (Minecraft.m_91087_().screen != s) break;
            s.m_5534_(c, 0);
        }
    }

    // ---- frames ------------------------------------------------------------------------------

    /** Renders N frames (screen, HUD overlays, block-entity renderers) and ticks the world and the screen. */
    private static void frame(int n) {
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; i < n; i++) {
            frames++;
            renderHud(mc);
            renderBlockEntities();
            renderScreen(mc);
            tick(mc);
        }
    }

    /** Draws the open screen (then ScreenEvent.Render.Post) and keeps what it drew. */
    private static void renderScreen(Minecraft mc) {
        Screen s = mc.screen;
        if (s != null) {
            GuiGraphics g = new GuiGraphics();
            int mx = (int) Math.floor(mc.mouseX), my = (int) Math.floor(mc.mouseY);
            // Partial tick is always 0 here, whereas the game passes the fraction of the current
            // tick that has elapsed.
            s.m_88315_(g, mx, my, 0f);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(s, g));
            lastScreenFrame = g;
            lastScreenFrameOf = s;
        } else {
            lastScreenFrame = null;
            lastScreenFrameOf = null;
        }
    }

    private static void renderHud(Minecraft mc) {
        if (mc.f_91074_ == null) return;
        GuiGraphics g = new GuiGraphics();
        for (VanillaGuiOverlay o : VanillaGuiOverlay.values()) {
            RenderGuiOverlayEvent.Pre pre = new RenderGuiOverlayEvent.Pre(g, o.type());
            if (MinecraftForge.EVENT_BUS.post(pre)) continue;
            g.recorded.add("vanilla overlay " + o.id());
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g, o.type()));
        }
        lastHudFrame = g;
    }

    private static GuiGraphics lastHudFrame;
    private static final List<String> lastBlockEntityFrame = new ArrayList<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void renderBlockEntities() {
        lastBlockEntityFrame.clear();
        for (BlockEntity be : new ArrayList<>(clientLevel().blockEntities.values())) {
            BlockEntityRendererProvider provider = EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.get(be.getType());
            if (provider == null) continue;
            BlockEntityRenderer r = RENDERERS.computeIfAbsent(be.getType(),
                    t -> provider.create(new BlockEntityRendererProvider.Context()));
            MultiBufferSource.Recording buffers = new MultiBufferSource.Recording();
            // Every client block entity with a renderer is drawn each frame with partial tick 0
            // and full-bright packed light 0xF000F0 (sky and block light 15); the game culls by
            // distance and passes the light at the block's position.
            r.m_6922_(be, 0f, new PoseStack(), buffers, 0xF000F0, 0);
            for (String line : buffers.summary())
                lastBlockEntityFrame.add(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(be.getType()) + " at " + pos(be.m_58899_()) + ": " + line);
        }
    }

    /** One game tick: server players and level, then the client player, the blocks' client effects and screen. */
    private static void tick(Minecraft mc) {
        ServerLevel sl = serverLevel();
        for (ServerPlayer sp : new ArrayList<>(Game.server.m_6846_().m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(sp)); // start of the tick
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(sp)); // end of the tick
        }
        sl.tickBlockEntities();
        Game.syncClient();
        if (mc.f_91074_ != null) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(mc.f_91074_)); // start of the tick
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(mc.f_91074_)); // end of the tick
        }
        clientLevel().tickBlockEntities();
        clientLevel().animateTick(clientLevel().m_213780_());
        mc.tickScreen();
    }

    /** The open screen and what its last frame drew; with no screen open, the HUD and the world's last frame. */
    private static void printScreen() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.screen != null) {
            Out.print("screen", mc.screen.getClass().getName());
            if (lastScreenFrame != null && lastScreenFrameOf == mc.screen)
                for (String d : lastScreenFrame.recorded) Out.print("draw", d);
            else Out.print("draw", "(no frame of this screen yet: use frame)");
            return;
        }
        Out.print("screen", "none");
        if (lastHudFrame != null) for (String d : lastHudFrame.recorded) Out.print("draw", "hud: " + d);
        for (String d : lastBlockEntityFrame) Out.print("draw", "world: " + d);
    }

    private static void texture(String[] a) {
        ResourceLocation id = idArg(arg(a, 0, "texture ID"));
        DynamicTexture t = Minecraft.m_91087_().m_91097_().getTexture(id);
        if (t == null) {
            Out.print("texture", "no texture " + id + " (registered: " + Minecraft.m_91087_().m_91097_().textures().keySet() + ")");
            return;
        }
        var img = t.m_117991_();
        Out.print("texture", id + " " + img.getWidth() + "x" + img.getHeight());
        for (int y = 0; y < img.getHeight(); y++) {
            StringBuilder sb = new StringBuilder();
            for (int x = 0; x < img.getWidth(); x++) {
                if (x > 0) sb.append(' ');
                sb.append(String.format("%08X", img.getPixel(x, y)));
            }
            Out.print("texture", sb.toString());
        }
    }

    // ---- structures and loot -----------------------------------------------------------------

    private static void structure(String[] a) {
        String usage = "structure ID X1 Y1 Z1 X2 Y2 Z2";
        ResourceLocation id = idArg(arg(a, 0, usage));
        int[] c = new int[6];
        for (int i = 0; i < 6; i++) c[i] = intArg(a, i + 1, usage);
        serverLevel().m_215010_().addPiece(id, c[0], c[1], c[2], c[3], c[4], c[5]);
        Out.print("log", "structure " + id + " from " + c[0] + " " + c[1] + " " + c[2] + " to " + c[3] + " " + c[4] + " " + c[5]);
    }

    private static void loot(String[] a) {
        ResourceLocation table = idArg(arg(a, 0, "loot TABLE"));
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        LootContext ctx = new LootContext(serverLevel(), table, serverLevel().m_213780_());
        // The table itself is never rolled, so the modifiers start from an empty list, whereas the
        // game first generates the table's items and then applies the global modifiers to them.
        for (IGlobalLootModifier m : LOOT_MODIFIERS.values()) loot = m.apply(loot, ctx);
        if (loot.isEmpty()) Out.print("drop", "nothing from " + table);
        for (ItemStack s : loot) Out.print("drop", stackText(s) + " from " + table);
    }
}
