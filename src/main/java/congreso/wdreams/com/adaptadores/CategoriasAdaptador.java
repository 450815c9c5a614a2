/*
 * Binds a list of Categoria objects to rows of the categorias_listitem layout. Each row shows the
 * category name next to a strip coloured from the category's colour string. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, so the layout lookups happen once per
 * inflated row.
 */
package congreso.wdreams.com.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import congreso.wdreams.com.objetos.Categoria;

import fenvenex.wdreams.com.R;

import java.util.List;

public class CategoriasAdaptador extends ArrayAdapter<Categoria> {

    private List<Categoria> listaCategorias;
    private Activity context;

    /**
     * The context is cast to Activity, so passing any other Context fails with a
     * ClassCastException. The list is kept by reference and read by position in getView.
     */
    public CategoriasAdaptador(Context context, List<Categoria> objects) {
        super(context, R.layout.categorias_listitem, objects);
        this.context = (Activity) context;
        this.listaCategorias = objects;
    }

    @Override
    @SuppressWarnings( "deprecation" )
    public View getView(int position, View convertView, ViewGroup parent) {

        View item = convertView;
        ViewHolder holder;

        if (item == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            item = inflater.inflate(R.layout.categorias_listitem, null);

            holder = new ViewHolder();
            holder.viewCategoria = item.findViewById(R.id.viewCategoria);
            holder.txtCategoria = (TextView) item.findViewById(R.id.txtCategoria);

            // The else branch below finds a recycled row's holder again through this tag.
            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }

        // An empty colour string gives a transparent strip. Any other value must be one
        // Color.parseColor accepts, such as "#FF8800", or it throws.
        if (listaCategorias.get(position).getColor().equals(""))
            holder.viewCategoria.setBackgroundColor(Color.TRANSPARENT);
        else
            holder.viewCategoria.setBackgroundColor(Color.parseColor(listaCategorias.get(position).getColor()));
        // The name is set on every call, so a recycled row never keeps an earlier category's text.
        holder.txtCategoria.setText(listaCategorias.get(position).getNombre());

        return (item);
    }

    private static class ViewHolder {
        View viewCategoria;
        TextView txtCategoria;
    }

}
