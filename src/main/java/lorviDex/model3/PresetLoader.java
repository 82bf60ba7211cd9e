/*
 * Loads a mixer's state in stages, each driven by the previous reply: onStart sends one request
 * for the plugin index on a background thread, and each reply passed to handleReply is processed
 * and then triggers the next stage's requests. The extension stage refills the model's plugin list
 * and refreshes the compressor and EQ model choices. The parameter stage walks the session's
 * console tree into the dispatcher, the project stage lists project files, and the scene stage
 * collects each project's scenes into the preset bank. A timer reports a timeout that names the
 * current stage, and onStop sets a flag that makes pending replies and the tree walk stop early.
 */
package lorviDex.model3;

import lorviDex.protocol.Codec;
import lorviDex.engine.PresetFile;
import lorviDex.packets.Request;
import lorviDex.packets.Response;
import lorviDex.protocol.ResponseReader;
import lorviDex.util.ArrayUtil;
import lorviDex.choice.AssistOption;
import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.button.DefaultTimer;
import lorviDex.channel.params.ChannelParams;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.message3.Message;
import lorviDex.mixer21.MixerModel;
import lorviDex.mixer21.PluginInfo;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.presets6.PresetEntry;
import lorviDex.presets6.PresetManager;
import lorviDex.state2.ObservableState;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;
import lorviDex.util.BinaryTableReader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PresetLoader extends ObservableState implements TimeoutListener {
    private final MixerSession transport;
    private final Dispatcher listener;
    /**
     * A single Message is reused for every value that collectValues reports, with its name and
     * value overwritten before each dispatcher call.
     */
    private final Message message = new Message();
    /**
     * Maps the request id of each scene-list request to the project file it was sent for, so a
     * reply can be matched to its project; entries are removed as replies arrive and the map is
     * cleared on each start.
     */
    private final Map<Integer, PresetFile> pendingFiles = new HashMap<Integer, PresetFile>();
    /**
     * Set by onStop and cleared by onStart; while it is set, handleReply returns at once and
     * collectValues stops between entries.
     */
    private boolean cancelled;

    // Sync stages.
    private static final int STEP_EXTENSIONS = 0;
    private static final int STEP_PARAMETERS = 1;
    private static final int STEP_PROJECTS = 2;
    private static final int STEP_SCENES = 3;

    /**
     * Count scene-list replies received and scene-list requests sent; both are reset at start and
     * at the project stage, and the scene stage finishes when they become equal.
     */
    private int receivedCount = 0;
    private int totalCount = 0;
    /**
     * Current stage, which selects how handleReply reads the next reply and which label timeout
     * reports.
     */
    private int stage = STEP_EXTENSIONS;

    /**
     * Not set here; handleReply reads project, presetBank, model and parameters without null
     * checks, so they must be assigned before replies arrive.
     */
    ConsoleBase<?> project;
    PresetManager presetBank;
    MixerModel model;
    ChannelParams parameters;
    /**
     * Calls timeout() through the listener set in the constructor; it is started with each load,
     * restarted on every scene reply and stopped when loading finishes or is stopped.
     */
    private final PeriodicTask requestQueue = new DefaultTimer(10_000);

    public PresetLoader(MixerSession transport, Dispatcher listener) {
        this.transport = transport;
        this.listener = listener;
        requestQueue.listener = this;
    }

    /**
     * Loading of the device state begins.
     * All requests that gather the state data are made.
     * The code is called on a separate thread.
     */
    @Override
    public final void onStart() {
        // Reset on the calling thread before the worker starts, so state from an earlier load is
        // gone before the first request goes out.
        pendingFiles.clear();
        cancelled = false;
        //noinspection Convert2Lambda
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The timer starts before the request is sent, so a missing reply to the plugin
                // index is reported as a timeout in the extensions stage.
                requestQueue.start();

                stage = STEP_EXTENSIONS;
                receivedCount = 0;
                totalCount = 0;

                Request request = new Request(new Codec());
                // Id 0 marks the plugin-index request; the extension stage parses a reply only
                // when it carries this id.
                request.id = 0; // Get the JSON describing the available plugins.
                request.path = "ZRtrextensions/extensions.index";
                transport.send(request); // The reply will come in handleReply()
            }
        }, "Sync").start();
    }

    @Override
    public final void notifyStarted() {
        requestQueue.stop();
        super.notifyStarted();
    }

    /**
     * Runs when a request has finished.
     * The request is done; its result has to be processed.
     */
    public final void handleReply(Response response) {
        // Replies that arrive after onStop are dropped without changing any state.
        if (cancelled)
            return;
        // Every reply in this stage moves on to the parameter stage, whether or not its id matched
        // and whether or not parsing succeeded.
        if (stage == STEP_EXTENSIONS) {
            if (response.requestId == 0) { // List of the loadable plugins.
                ResponseReader responseReader = new ResponseReader(new Codec());
                // Decodes the raw reply into responseReader.bytes, which are then read as a binary
                // tagged tree rather than as text.
                responseReader.decode(response.data, (int)response.length);

                try {
                    BinaryTableReader reader = new BinaryTableReader();
                    ArrayByteBuffer buffer = new ArrayByteBuffer(responseReader.bytes);
                    // The first byte gives the top-level type; any other byte raises
                    // DevsonException, which is caught below so the plugin list stays as it was
                    // and loading continues.
                    byte tag = buffer.readByte();
                    Object devsonValue;
                    DevsonObject devsonObject;
                    // '{' — object, '[' — array.
                    if (tag == '{') {
                        devsonObject = new DevsonObject();
                        reader.parseObject(devsonObject, buffer);
                        devsonValue = devsonObject;
                    } else if (tag == '[') {
                        DevsonValue devsonArray = new DevsonValue();
                        reader.parseArray(devsonArray, buffer);
                        devsonValue = devsonArray;
                    } else throw new DevsonException();

                    // Only an array at the top level rebuilds the plugin list; each element is a
                    // category whose products list holds entries with id and status fields, and
                    // only ids whose status is exactly activated are kept.
                    if (devsonValue instanceof DevsonValue) {
                        DevsonValue array = (DevsonValue)devsonValue;
                        List<String> productIds = new ArrayList<String>();
                        for (Object object : array.items) {
                            if (object instanceof DevsonObject) {
                                DevsonObject category = (DevsonObject)object;
                                DevsonValue products = category.getValue("products");
                                if (products != null) {
                                    for (Object product : products.items) {
                                        if (product instanceof DevsonObject) {
                                            DevsonObject item = (DevsonObject)product;
                                            String id = item.getString("id", "");
                                            // A missing status falls back to a default that is not
                                            // activated, so such products are skipped.
                                            String status = item.getString("status", "");
                                            if (status.equals("activated")) productIds.add(id);
                                        }
                                    }
                                }
                            }
                        }
                        // Cleared only after a successful parse, then refilled from the fixed
                        // compressor and EQ tables below in table order, compressors first,
                        // keeping each entry whose name is among the activated ids; if only one
                        // compressor's id is activated, the list holds just that entry.
                        model.mixes.clear();
                        PluginInfo[] comps = ArrayUtil.concat(new PluginInfo[0], new PluginInfo[] {
                            new PluginInfo("presonus.fatcomp.britcomp", 3, "Brit", "FEF33155-7A9E-4F4E-B209-CFE86DDAFC8E"),
                            new PluginInfo("presonus.fatcomp.classiccomp", 4, "Classic", "C38F9E1A-0127-4BB8-9377-40C545A50328"),
                            new PluginInfo("presonus.fatcomp.comp160", 5, "160", "F0BD22BB-5FE8-4279-8B05-D089B4D7B0BB"),
                            new PluginInfo("presonus.fatcomp.everest100", 6, "Everest C100A", "23F9C088-08BE-4259-9DCE-38720AE5DE73"),
                            new PluginInfo("presonus.fatcomp.fc670", 7, "FC-670", "85DD5632-A536-49FF-894A-9329FC1124E4"),
                            new PluginInfo("presonus.fatcomp.rc500", 9, "RC-500", "6A372968-AFA7-4A3F-805D-A09A4AE15777"),
                            new PluginInfo("presonus.fatcomp.thetubep1b", 8, "Tube CB", "C3C32BBC-42E2-41A7-99B5-EA1D62F897B5"),
                            new PluginInfo("presonus.fatcomp.vt1", 10, "VT1", "AF35E448-40EC-4C5A-A05C-B40A5AC0A42F")
                        });
                        PluginInfo[] eqs = new PluginInfo[] {
                                new PluginInfo("presonus.fateq.alpine550", 3, "Alpine EQ-550", "CBDD0DD3-C5EF-495A-B4C7-92EC5E8FE146"),
                                new PluginInfo("presonus.fateq.baxandall", 4, "Baxandall", "B4D3497E-4B1C-4CFA-B859-A918C17CDA03"),
                                new PluginInfo("presonus.fateq.rc500", 8, "RC-500", "63ADDF9B-0EC7-430A-AEBE-62B4CB5FBBD6"),
                                new PluginInfo("presonus.fateq.solar69", 5, "Solar 69", "03819C3F-DC16-4B7B-B521-14B4042192F2"),
                                new PluginInfo("presonus.fateq.thetube", 6, "Tube EQ", "09B38119-3945-40D1-BA33-2FA19620DAB0"),
                                new PluginInfo("presonus.fateq.vintage3", 7, "Vintage 3-Band", "4635DE88-C3D2-4645-BC4D-8DFD116D6914"),
                                new PluginInfo("presonus.fateq.vt1", 9, "VT1", "A0FAF452-D664-4BA2-90FC-6BD4AC469B29")
                        };
                        PluginInfo[] plugins = ArrayUtil.concat(comps, eqs);
                        for (int i = 0, ln = plugins.length; i < ln; i++) {
                            PluginInfo plugin = plugins[i];
                            if (productIds.contains(plugin.name)) model.mixes.add(plugin);
                        }

                        // Here parameters is still the ChannelParams field; both selector choice
                        // lists are rebuilt right after the plugin list changes.
                        AssistOption option;
                        option = (AssistOption)parameters.getParam("peqModel");
                        option.setChoices(parameters.buildPeqModel().getItems());
                        option = (AssistOption)parameters.getParam("compModel");
                        option.setChoices(parameters.buildCompModel().getItems());
                    }
                } catch (DevsonException e) { }
            }

            stage = STEP_PARAMETERS;
            // From here on the local parameters shadows the field; the console tree is taken from
            // the session once, and the session's copy is cleared so it is not walked again.
            DevsonObject parameters = transport.consoleModel;
            transport.consoleModel = null;
            // With no console tree the method returns, leaving the loader in the parameter stage
            // with no further request sent.
            if (parameters != null) {
                collectValues(parameters, "");
            } else return;
            // When the project has no session state, loading ends after the parameters without
            // listing projects or scenes.
            if (project.sessionState == null) { notifyStarted(); return; }

            stage = STEP_PROJECTS;
            receivedCount = 0;
            totalCount = 0;

            Request request = new Request(new Codec());
            // The project list reuses id 0; it cannot clash with the scene requests, which start
            // at 1.
            request.id = 0;
            request.path = "Listpresets/proj";
            transport.send(request);
        } else if (stage == STEP_PROJECTS) {
            // Both lists are cleared before parsing, so a failed parse leaves them empty rather
            // than holding the previous load's files.
            presetBank.presets.clear();
            presetBank.projects.clear();

            List<PresetFile> projectFiles = parseFileList(response);
            stage = STEP_SCENES;

            // Every listed project is kept, empty locations included, but only the others get a
            // scene request below.
            presetBank.projects.addAll(projectFiles);

            List<Request> requests = new ArrayList<Request>();
            int requestId = 1;
            int currentRequest = 0;
            for (PresetFile projectFile : projectFiles) {
                // Skipping before the id increment keeps ids contiguous: with projects A, an empty
                // location and B, A gets id 1 and B gets id 2, and totalCount becomes 2.
                if ("* Empty Location *".equals(projectFile.displayName)) continue;
                Request request = new Request(new Codec());
                request.id = requestId++;
                request.path = "Listpresets/proj/" + projectFile.fileName;
                pendingFiles.put(request.id, projectFile);
                requests.add(request);
                currentRequest++;
            }
            // With no non-empty project there are no replies to wait for, so loading finishes at
            // once.
            if (currentRequest == 0) {
                notifyStarted();
            } else {
                // totalCount is set before any request is sent, so the completion check in the
                // scene stage compares against the full count.
                requestQueue.restart();
                totalCount = currentRequest;
                for (Request data : requests) {
                    transport.send(data);
                }
            }
        } else if (stage == STEP_SCENES) {
            // Every scene reply counts toward completion, even one whose id matches no pending
            // project.
            receivedCount++;
            requestQueue.restart();
            if (stage == STEP_EXTENSIONS) {
                setValue(10);
            } else {
                if (stage == STEP_PROJECTS) setValue(20);
                // Progress runs from 30 to 100 over the scene replies: with 3 of 4 received, 70 *
                // 3 / 4 = 52.5 rounds to 53, giving 83; the last reply gives 100.
                setValue(30 + Math.round(70f * receivedCount / totalCount));
            }

            List<PresetFile> sceneFiles = parseFileList(response);
            // Removing the entry means each project's scenes are added once.
            PresetFile projectFile = pendingFiles.remove(response.requestId);
            if (projectFile != null) {
                PresetManager presetBank = this.presetBank;
                for (PresetFile sceneFile : sceneFiles) {
                    if ("* Empty Location *".equals(sceneFile.displayName)) continue;
                    // Empty locations and names ending in .cnfg are not added; each kept scene
                    // becomes an entry whose index is the bank's size at that moment, so indices
                    // run 0, 1, 2 across all projects in reply order.
                    if (sceneFile.displayName != null && sceneFile.displayName.endsWith(".cnfg")) continue;
                    presetBank.presets.add(new PresetEntry(presetBank.presets.size(), projectFile, sceneFile));
                }
            }

            // After the last reply the selection is reset to none and the load is reported as
            // started, which also stops the timer.
            if (receivedCount == totalCount) {
                presetBank.updateSelection((Object) null);
                notifyStarted();
            }
        }
    }

    /**
     * The whole list of received parameters (parameters) is added recursively to the content's parameter tree.
     */
    final void collectValues(DevsonObject information, String path) {
        // Get the parameters from the "values" group and add them to parameters.
        DevsonObject values = information.getGroup("values");
        // Each value's name is its path plus its key, and its value is the first item of its list;
        // for a value gain inside child line inside child ch1, the name becomes ch1/line/gain.
        if (values != null) {
            for (Map.Entry<String,DevsonValue> entry : values) {
                message.name = path + entry.getKey();
                message.value = entry.getValue().items.get(0);
                // The same Message is handed to the dispatcher for each value, and the cancel flag
                // is checked after each call so onStop can end a long walk between values.
                listener.find(message);
                if (cancelled) return;
            }
        }
        // Get the groups from the "children" group, go through them recursively, and keep adding to parameters.
        DevsonObject children = information.getGroup("children");
        if (children != null) {
            for (Map.Entry<String,DevsonValue> entry : children) {
                // The child's key plus a slash becomes the prefix for its subtree, and only the
                // child's first group is walked.
                String newPrefix = path + entry.getKey() + "/";
                DevsonObject group = entry.getValue().getGroup(0);
                collectValues(group, newPrefix);
                // Returning here also ends every outer level, since each one checks the same flag
                // after its recursive call.
                if (cancelled) return;
            }
        }
    }

    @Override
    public final void onStop() {
        // Stopping the timer and setting the flag end both timeout reports and further reply
        // handling.
        requestQueue.stop();
        cancelled = true;
    }

    /**
     * Reads the reply as UTF-8 text of the given length and turns each entry of its files group
     * into a PresetFile, taking fileName from name and displayName from title, either one null
     * when absent; a parse failure yields an empty list.
     */
    private static List<PresetFile> parseFileList(Response response) {
        List<PresetFile> result = new ArrayList<PresetFile>();
        Devson devson = new Devson();
        DevsonObject filesJson;
        try {
            String text = response.data.decode((int)response.length, StandardCharsets.UTF_8);
            filesJson = devson.parse(text);
        } catch (IOException ignored) {
            return result;
        }
        for (DevsonObject fileJson : filesJson.getGroups("files")) {
            PresetFile file = new PresetFile();
            file.fileName = fileJson.getString("name", null);
            file.displayName = fileJson.getString("title", null);
            result.add(file);
        }
        return result;
    }

    @Override
    public final void timeout() {
        String message = "";
        // Builds the stage label for the message, for example Timeout while waiting for scenes 3/5
        // when three of five scene lists have come back.
        switch (stage) {
            case STEP_EXTENSIONS:
                message += "extensions";
                break;
            case STEP_PARAMETERS:
                message += "parsing state";
                break;
            case STEP_PROJECTS:
                message += "projects";
                break;
            case STEP_SCENES:
                message += "scenes " + receivedCount + "/" + totalCount;
                break;
        }
        notifyMessage("Timeout while waiting for " + message);
    }
}
