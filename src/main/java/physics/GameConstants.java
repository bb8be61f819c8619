/*
 * Holds shared constants: screen and physics sizes, league and icon keys, round and team counts,
 * collision bits and menu option codes. The physics factories divide pixel sizes and positions by
 * PPM. The short bit values are distinct powers of two, so they can be ORed into filter masks.
 */
package physics;

public final class GameConstants {

    public static final String TITLE = "Liga MX JUEGO";
    /**
     * The size is 440 by 782, so the layout is taller than it is wide.
     */
    public static final int V_WIDTH = 440;
    public static final int V_HEIGHT = 782;
    /**
     * Pixels per world unit. BodyFactory and JointFactory divide every pixel input by it, so 64
     * pixels become 2 world units.
     */
    public static final float PPM = 32;
    /**
     * Passed to BodyFactory.createCircle, 38 would give a radius of 1.1875 world units, and
     * BALL_RADIUS 15 would give 0.46875.
     */
    public static final float PLAYER_RADIUS = 38f;
    public static final float BALL_RADIUS = 15f;
    public static final float NET_WIDTH = 208f;
    public static final float NET_HEIGHT = 56f;

    public static final int RECOPA = 250;
    public static final int LIBERTADORES = 105;
    public static final int SUDAMERICANA = 175;
    public static final int COPA_DO_BRASIL = 50;
    public static final int SUPER_COPA = 100;
    public static final int WORLD_CUP = 260;

    /**
     * Other code sees only the string values. Editing a value changes that key wherever it is
     * read, while renaming a field does not.
     */
    public static final String MEXICO_LEAGUE = "ligaMexico";
    public static final String MLS_LEAGUE = "ligaMLS";
    public static final String EUROPEAN_LEAGUE = "europeanCL";
    public static final String AFRICAN_LEAGUE = "africanCL";
    public static final String ASIAN_LEAGUE = "asianCL";
    public static final String OCEAN_LEAGUE = "oceanCL";
    public static final String CONMEBOL_LEAGUE = "conmebolCL";
    public static final String CONCACAF_LEAGUE = "concacafCL";
    public static final String COSTARICA_LEAGUE = "ligaCostarica";
    public static final String HONDURAS_LEAGUE = "ligaHonduras";
    public static final String GUATEMALA_LEAGUE = "ligaGuatemala";
    public static final String NICARAGUA_LEAGUE = "ligaNicaragua";
    public static final String PANAMA_LEAGUE = "ligaPanama";
    public static final String SALVADOR_LEAGUE = "ligaSalvador";
    public static final String JAMAICA_LEAGUE = "ligaJamaica";
    public static final String CANADA_LEAGUE = "ligaCanada";

    public static final String FINAL_LIGA_MLS = "finalLigaMLS";

    public static final String APERTURA = "Apertura";
    public static final String CLAUSURA = "Clausura";

    public static final String DIVISION_1_TEXT = "Division1";
    public static final String DIVISION_2_TEXT = "Division2";
    public static final String DIVISION_1_ICON = "ligaMexico1";
    public static final String DIVISION_2_ICON = "ligaMexico2";
    /**
     * Some icon keys repeat league keys: DIVISION_MLS_ICON equals MLS_LEAGUE, and CONCACAF_CL_ICON
     * equals CONCACAF_LEAGUE.
     */
    public static final String DIVISION_MLS_ICON = "ligaMLS";
    public static final String CONCACAF_CL_ICON = "concacafCL";
    public static final String CONCACAF_LEAGUE_ICON = "concacafLiga";
    public static final String LEAGUES_CUP_ICON = "leaguesCup";
    public static final String WORLD_CUP_ICON = "worldCup";
    public static final String COPA_ICON = "ligaMexicoCopa";
    public static final String SUPERCOPA_ICON = "ligaMexicoSuperCopa";


    public static final int MAX_ROUND_CONCACAF_CL = 7;
    public static final int MAX_ROUND_CONCACAF_LEAGUE = 9;
    public static final int MAX_ROUND_COPA = 13;

    public static final int NUM_TEAMS_MLS = 14;
    public static final int NUM_TEAMS_DIVISION_1_MX = 18;
    public static final int NUM_TEAMS_DIVISION_2_MX = 16;
    public static final int ROUNDS_STEP_LIGA_D4 = 2;

    public static final String DAY = "day";
    public static final String NIGHT = "night";
    public static final String HUAWEI = "Huawei";
    public static final String GOOGLE = "Google";

    public static final String AIR_CAMPEONATO_ID = "com.example.aircampeonato";
    public static final String AIR_SUPERLIGA_ID = "com.example.airsuperliga";
    public static final String AIR_SOCCER_BALL_ID = "com.example.airsoccerball";
    public static final String HEAD_SOCCER_BALL_ID = "com.example.headsoccerball";
    public static final String LIGA_MX_JUEGO_ID = "com.example.ligamxjuego";

    public static final String EASY = "easy";
    public static final String MEDIUM = "medium";
    public static final String HARD = "hard";

    public static final int NEXT_SEASON = 5;
    public static final int DOUBLE_REWARD = 1;
    public static final int LEAGUE_REWARD = 7;
    public static final int DOUBLE_REWARD_MATCH = 6;

    public static final String S90 = "90sec";
    public static final String S120 = "120sec";
    public static final String S150 = "150sec";

    public static final String END_MATCH_NORMAL = "normal";
    public static final String END_MATCH_PK = "PK";
    public static final String END_MATCH_GOLD_GOAL = "goldGoal";

    /**
     * NOTHING_BIT is zero and matches no category. GROUND, PLAYER and BALL take bits 1, 2 and 4,
     * each a separate bit.
     */
    public static final short NOTHING_BIT = 0;
    public static final short GROUND_BIT = 1;
    public static final short PLAYER_BIT = 2;
    public static final short BALL_BIT = 4;

    //Filters
    public static final short POTO_BIT = 16;
    /**
     * Together with POTO_BIT 16 and NET_BIT 32, MEDIATOR_BIT 8 makes six single-bit categories, so
     * a mask such as PLAYER_BIT | BALL_BIT equals 6 and selects exactly those two.
     */
    public static final short MEDIATOR_BIT = 8;
    public static final short NET_BIT = 32;

    /**
     * Integer option codes. Each value is distinct, so they can be compared with == or used as
     * switch cases.
     */
    public static final int RETRY = 0;
    public static final int QUIT = 2;
    public static final int OVERWRITE = 3;
    public static final int DELETE = 4;

    /**
     * String forms of the retry and quit options, kept separate from the integer codes above.
     */
    public static final String RETRY_MATCH = "Retry";
    public static final String QUIT_MATCH = "Quit";

    public static final String WEEK_TEXT = "SEMANA";

    /**
     * Consecutive values 0 to 3 for the four table kinds.
     */
    public static final int TABLE_RANKING = 0;
    public static final int TABLE_FIXTURES = 1;
    public static final int TABLE_FIXTURES_RESULTS = 2;
    public static final int TABLE_END_SEASON = 3;

    public static final int DIVISION_1 = 0;
    public static final int DIVISION_2 = 26;

    public static final int NET_COLUMNS = 26;
    public static final int NET_LINES = 7;
    /**
     * Unlike every other field here, this one is not final, so any class can assign it and all
     * readers see the new value.
     */
    public static int MAX_ROUND_LIGUILA = 6;

}
