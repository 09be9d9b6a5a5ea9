/*
 * Expands placeholder expressions against the process environment. Both constructors register an
 * ExpressionVisitor under rootKey. That visitor resolves each descriptor to text, splits it with
 * the compiled pattern into a name, a modifier and a fallback, and hands these to expand along
 * with the value from getEnv. expand then returns the environment value, the fallback or an empty
 * string, or throws ResolutionException. Every fixed string, including the pattern source, is
 * built at run time by longsToBytes.
 */
package app.core;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaceholderResolver extends AbstractResolver{

    /**
     * Non-static so it can call the enclosing resolver's resolve, expand and getEnv, which means
     * it must be created by an instance, as both constructors do.
     */
    private class ExpressionVisitor extends AbstractVisitor{

        private static String emptyString(){
            return new String();
        }

        private static String fallbackGroup(){
            long[] values=new long[] {766290781020870610L,7338061531887153875L};
            byte[] decoded=longsToBytes(values,7338061531887153825L);
            return new String(decoded,0x0,0x9);
        }

        private static String defaultGroup(){
            long[] values=new long[] {-3763266972064186344L};
            byte[] decoded=longsToBytes(values,-3763266812426591890L);
            return new String(decoded,0x0,0x5);
        }

        private static String nameGroup(){
            long[] values=new long[] {-8693546205021762174L};
            byte[] decoded=longsToBytes(values,-8693546206580249364L);
            return new String(decoded,0x0,0x4);
        }

        @Override
        public Object visit(final Descriptor descriptor){
            String text=PlaceholderResolver.resolveWith(PlaceholderResolver.this,(Expression)descriptor);
            Matcher matcher=pattern.matcher(text);
            // Precondition: the text must match the whole pattern, because the group calls below
            // need a successful match and otherwise throw IllegalStateException.
            matcher.matches();
            String name=matcher.group(nameGroup());
            String fallbackValue=matcher.group(defaultGroup());
            String modifier=matcher.group(fallbackGroup());
            // A fallback group that took no part in the match is null, so it becomes an empty
            // string before expand sees it, while name and modifier may still be null.
            if(fallbackValue==null){
                fallbackValue=emptyString();
            }
            return PlaceholderResolver.this.expand(name,modifier,fallbackValue,PlaceholderResolver.this.getEnv(name));
        }

    }

    private static String emptyString(){
        return new String();
    }

    private static String errorPrefix(){
        long[] values=new long[] {4994200899951895791L,313744904561929668L,4706179534038477020L,2604161659679394186L};
        byte[] decoded=longsToBytes(values,2604161659679394218L);
        return new String(decoded,0x0,0x19);
    }

    private static String errorHead() {
        long[] values=new long[] {-2014577034741133477L,-5331467199393216645L,-6481577308516972945L,-4292591572474969222L};
        byte[] decoded=longsToBytes(values,-4292591572472879594L);
        return new String(decoded,0x0,0x1B);
    }

    private static String separatorToken(){
        long[] values=new long[] {1802346109400093982L};
        byte[] decoded=longsToBytes(values,1802346109400102180L);
        return new String(decoded,0x0,0x2);
    }

    private static String escapeToken() {
        long[] values=new long[] {6262474012480060850L};
        byte[] decoded=longsToBytes(values,6262474012480045704L);
        return new String(decoded,0x0,0x2);
    }

    private static String openToken() {
        long[] values=new long[] {2339735942054044854L};
        byte[] decoded=longsToBytes(values,2339735942054044809L);
        return new String(decoded,0x0,0x1);
    }

    private static String closeToken() {
        long[] values=new long[] {6177035087587945257L};
        byte[] decoded=longsToBytes(values,6177035087587945235L);
        return new String(decoded,0x0,0x1);
    }

    private static String keyName() {
        long[] values=new long[] {-726502325679752368L};
        byte[] decoded=longsToBytes(values,-726502326523478415L);
        return new String(decoded,0x0,0x4);
    }

    private static String patternSource(){
        long[] values=new long[] {-3344712293998510532L,-7022504940563248566L,-4265395167491178916L,-8104473846161665698L,
                -8661752871965159411L,-8225170850528404162L,-3407762949823590909L,-3344712509233078965L,-295428223320842434L};
        byte[] decoded=longsToBytes(values,-295428223318990238L);
        return new String(decoded,0x0,0x43);
    }

    public static final TypeName rootKey=new TypeName(keyName());
    /**
     * Compiled once when the class loads, and its named groups must agree with the names returned
     * by nameGroup, defaultGroup and fallbackGroup.
     */
    public static final Pattern pattern=Pattern.compile(patternSource());

    // XORs each value with the key and spreads it into eight bytes, lowest byte first
    private static byte[] longsToBytes(long[] a,long k){
        byte[] b=new byte[a.length*8];
        for(int i=0;i<a.length;++i){
            for(int j=0;j<8;++j){
                // Byte j of long i lands at index i*8+j, so the 67-byte pattern source needs all
                // nine longs, 72 bytes, and leaves five unused.
                b[i*8+j]=(byte)(((a[i]^k)>>(j*8))&0xff);
            }
        }
        return b;
    }

    public static String resolveWith(final PlaceholderResolver res,final Expression expression){
        return res.resolve(expression);
    }

    public PlaceholderResolver(final Node root, final Collection<Node> nodes, final Settings settings){
        super(root,nodes,settings);
        super.visitors.put(rootKey,new ExpressionVisitor());
    }

    public PlaceholderResolver(){
        super(new Settings());
        super.visitors.put(rootKey,new ExpressionVisitor());
    }

    /**
     * Returns null for an unset variable and an empty string for one set to nothing, and expand
     * treats these two cases differently.
     */
    public String getEnv(final String name){
        return System.getenv(name);
    }

    // A non-empty environment value wins; otherwise the modifier picks the fallback, an empty result or an error
    public String expand(final String name, final String modifier, final String fallbackValue, final String envValue){
        if(envValue!=null&&!envValue.isEmpty()){
            return envValue;
        }
        // With no modifier, a null or empty environment value yields an empty string and the
        // fallback is ignored.
        if(modifier!=null){
            if(modifier.equals(openToken())&&envValue==null){
                throw new ResolutionException(errorHead()+name+separatorToken()+fallbackValue);
            }
            // For this modifier an unset variable and an empty one fail with different message
            // heads. A non-empty value never gets here because it was returned above.
            if(modifier.equals(escapeToken())){
                if(envValue==null){
                    throw new ResolutionException(errorHead()+name+separatorToken()+fallbackValue);
                }else if(envValue.isEmpty()){
                    throw new ResolutionException(errorPrefix()+name+separatorToken()+fallbackValue);
                }
            }else if(modifier.startsWith(closeToken())){
                return fallbackValue;
            }else if(envValue==null){
                return fallbackValue;
            }
        }
        return emptyString();
    }
}
